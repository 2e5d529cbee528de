/*
 * Keeps the signed-in user's session for the whole process through one lazily created instance.
 * Settings live in the app's private SharedPreferences, and the user, login state, premium status,
 * filters and collections are published as LiveData. Stored values are written with apply(), and
 * LiveData updates go through postValue, so observers see changes asynchronously. Premium status
 * combines the subscription flag with the user's unlimited flag. Logout clears local filter data,
 * cancels background work, resets the id, token and user, and reapplies the default filter.
 */
package co.miveza.pve.utils

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import co.miveza.pve.BaseApplication
import co.miveza.pve.R
import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.messaging.GCMMessagingService
import co.miveza.pve.model.FilterCollection
import co.miveza.pve.model.ReceiptResp
import co.miveza.pve.model.User
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.edit.DataModule
import app.db.FilterStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UserSession {

    companion object {
        /**
         * A SYNCHRONIZED lazy makes concurrent first calls to instance build a single session.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                UserSession()
            }

        val instance: UserSession
            get() = instanceLazy.value

        private const val HAS_ACKNOWLEDGED_PRIVACY_POLICY = "has_acknowledged_privacy_policy"
        private const val HAS_LOGGED_IN = "has_logged_in"
        private const val ACTIVITY_READ_TIMESTAMP = "activity_read_timestamp"

        private const val USER_ID = "user_id"
        private const val USER_TOKEN = "user_token"
        private const val SERVER_ENV = "server_env"
        private const val SEARCH_HISTORY = "search_history"
        private const val USER_COLLECTION_SPAN = "user_collection_span"
    }

    private val prefs = BaseApplication.instance.getSharedPreferences(BaseApplication.instance.getString(R.string.app_name), Context.MODE_PRIVATE)

    var readTimestamp: String?
        get() = prefs.getString(ACTIVITY_READ_TIMESTAMP, null)

        set(value) {
            prefs.edit().putString(ACTIVITY_READ_TIMESTAMP, value).apply()
        }

    val isPrivacyPolicyAcknowledged: Boolean
        get() = prefs.getBoolean(HAS_ACKNOWLEDGED_PRIVACY_POLICY, false)

    fun acknowledgePrivacyPolicy() {
        prefs.edit().putBoolean(HAS_ACKNOWLEDGED_PRIVACY_POLICY, true).apply()
    }

    /**
     * History is one comma-joined string, so an entry holding a comma comes back as two; a missing
     * or blank value gives an empty list. Example: "cat,dog" gives [cat, dog].
     */
    fun getSearchHistory(): MutableList<String> {
        val prefString = prefs.getString(SEARCH_HISTORY, "")
        val history = mutableListOf<String>()
        if (prefString.isNullOrBlank().not()) {
            history.addAll(prefString!!.split(","))
        }
        return history
    }

    /**
     * i counts down from the size, and the separator is skipped when it reaches 0, so [a, b]
     * becomes "a,b" with no trailing comma; an empty list stores "".
     */
    fun setSearchHistory(history: List<String>) {
        val str = StringBuilder()
        var i = history.size
        history.forEach {
            str.append(it)
            i--
            if (i != 0) {
                str.append(",")
            }
        }
        prefs.edit().putString(SEARCH_HISTORY, str.toString()).apply()
    }

    private val _userLiveData = MutableLiveData<User?>()

    val userLiveData: LiveData<User?>
        get() = _userLiveData

    /**
     * After saving, RetrofitFactory is told to update its server option.
     */
    var serverEnv: Int
        get() = prefs.getInt(SERVER_ENV, 0)

        set(value) {
            prefs.edit().putInt(SERVER_ENV, value).apply()
            RetrofitFactory.instance.updateServerOption()
        }

    var collectionSpan: Int
        get() = prefs.getInt(USER_COLLECTION_SPAN, 4)

        set(value) {
            prefs.edit().putInt(USER_COLLECTION_SPAN, value).apply()
        }

    val userIdLiveData = MutableLiveData<String?>()

    /**
     * A non-empty id also marks the user logged in, which starts the messaging subscription, and
     * posts true to loggedInLiveData. Null or empty only updates userIdLiveData and prefs.
     */
    var userId: String?
        get() = prefs.getString(USER_ID, null)

        set(value) {
            setUserIdValue(value)
            if (!value.isNullOrEmpty()) {
                markLoggedIn()
                loggedInLiveData.postValue(true)
            }
            prefs.edit().putString(USER_ID, value).apply()
        }

    val isLoggedIn: Boolean
        get() = prefs.getBoolean(HAS_LOGGED_IN, false)

    /**
     * This is true for any stored id, including an empty string.
     */
    val hasUserId: Boolean
        get() = userId != null

    var userToken: String?
        get() = prefs.getString(USER_TOKEN, null)

        set(value) {
            prefs.edit().putString(USER_TOKEN, value).apply()
        }

    /**
     * Starts false and then posts hasUserId, so observers get the stored login state once the main
     * thread handles the post.
     */
    val loggedInLiveData = MutableLiveData(false).apply { postValue(hasUserId) }

    /**
     * This is declared above the init block, which adds sources to it and so needs it already
     * initialized.
     */
    private val _premiumStatus: MediatorLiveData<Boolean> = MediatorLiveData()

    val premiumStatus: LiveData<Boolean>
        get() = _premiumStatus

    // Premium when either the subscription is active or the user account is unlimited.
    init {
        // Each source recomputes from the other's current value, so either change yields the OR of
        // both. When SubscriptionManager.instance is null, only the user source is attached.
        SubscriptionManager.instance
            ?.subscribedLiveData
            ?.let {
                _premiumStatus.addSource(it) {
                    _premiumStatus.postValue(it == true || userLiveData.value?.isUnlimited() == true)
                }
            }

        _premiumStatus.addSource(userLiveData) {
            val subscribed = SubscriptionManager.instance?.subscribedLiveData?.value == true
            _premiumStatus.postValue(it?.isUnlimited() == true || subscribed)
        }
    }

    val filters = MutableLiveData<List<Filter>>()

    val presets = MutableLiveData<List<Filter>>()

    val sortedFilters = MutableLiveData<List<Filter>>()

    val recentFilters = MutableLiveData<List<Filter>>()

    val defaultCollectionId = MutableLiveData<String?>()

    val collections = MutableLiveData<List<FilterCollection>>()

    fun setPresets(presets: List<Filter>) {
        this.presets.postValue(presets)
    }

    fun setSortedFilters(filters: List<Filter>) {
        this.sortedFilters.postValue(filters)
    }

    fun setDefaultCollectionId(id: String?) {
        this.defaultCollectionId.postValue(id)
    }

    fun setRecentFilters(filters: List<Filter>) {
        this.recentFilters.postValue(filters)
    }

    fun setFilters(filters: List<Filter>) {
        this.filters.postValue(filters)
    }

    /**
     * If no default collection is found, defaultCollectionId keeps its previous value.
     */
    fun setCollections(collections: List<FilterCollection>) {
        this.collections.postValue(collections)
        val defaultCollection = collections.getDefaultCollection()
        if (defaultCollection != null) {
            setDefaultCollectionId(defaultCollection.id)
        }
    }

    /**
     * An unlimited user sets premium to true at once; for a null or limited user the userLiveData
     * source recomputes the value.
     */
    fun setUser(user: User?) {
        _userLiveData.postValue(user)
        if (user != null && user.isUnlimited()) {
            _premiumStatus.postValue(true)
        }
    }

    fun setUserIdValue(userId: String?) {
        userIdLiveData.postValue(userId)
    }

    /**
     * Changes the current user object in place without posting, so LiveData observers are not
     * notified; does nothing when no user is loaded.
     */
    fun applyReceipt(receipt: ReceiptResp) {
        userLiveData.value?.let {
            it.setUnlimited(receipt.isUnlimited())
            it.membershipExpiryDate = receipt.getMembershipExpiryDate()
        }
    }

    /**
     * The messaging subscription runs in a new IO coroutine that is not awaited.
     */
    fun markLoggedIn() {
        prefs.edit().putBoolean(HAS_LOGGED_IN, true).apply()
        CoroutineScope(Dispatchers.IO).launch {
            GCMMessagingService.subscribe()
        }
    }

    /**
     * Data clearing is started first and finishes asynchronously. Premium then falls back to the
     * subscription flag alone, the access token is emptied, and the default filter is applied.
     */
    fun logout(activity: Activity, completion: () -> Unit) {
        clearLocalData(activity, completion)
        WorkManager.getInstance(BaseApplication.instance).cancelAllWork()
        _premiumStatus.postValue(SubscriptionManager.instance?.subscribedLiveData?.value == true)
        // The setter only posts null to userIdLiveData here; HAS_LOGGED_IN is cleared separately
        // below.
        userId = null
        userToken = null
        RetrofitFactory.instance.updateAccessToken("")
        setUser(null)
        loggedInLiveData.postValue(false)
        prefs.edit().putBoolean(HAS_LOGGED_IN, false).apply()
        MainScope().launch(Dispatchers.IO) {
            GCMMessagingService.unsubscribe()
        }
        FilterStore.instance.applyFilter(FilterStore.defaultFilter)
    }

    /**
     * Two independent deletions are started, and completion is tied only to removing filters, so
     * it can run before the collections are gone.
     */
    fun clearLocalData(activity: Activity, completion: () -> Unit) {
        val dataModule = DataModule.instance
        val db = dataModule.provideAppDao(activity, activity.getPreferences(Context.MODE_PRIVATE))
        val filterLogic = FilterLogic(activity, db)
        filterLogic.removeAllCollection().ioToUi().subscribe()
        filterLogic.removeAllFilter().doOnComplete {
            completion()
        }.ioToUi().subscribe()
    }
}
