package data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.db.FilterProjectDao
import co.miveza.pve.BaseApplication
import co.miveza.pve.edit.DataModule
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.Filter
import co.miveza.pve.settings.logic.SettingsLogic
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The user's filter library as the editor and the imports reach it. The default filter is the one
 * that the current_filter_id setting names; it loads at start, when BaseApplication creates this.
 */
class FilterRepository private constructor() {
    private val appDao: FilterProjectDao = BaseApplication.getInstance().let {
        DataModule.instance.provideAppDao(it, DataModule.instance.provideSharedPreferences(it))
    }

    private val defaultFilter = MutableLiveData<FilterV2>()

    @Volatile
    private var loading = true

    init {
        // Read again whenever the library changes: on a first launch the start creates this
        // while the defaults are still being seeded.
        appDao.observeFilterIds().subscribe {
            val id = appDao.getSettings(listOf(SettingsLogic.KEY_CURRENT_FILTER)).firstOrNull()?.stringVal
            val filter = id?.let { appDao.getFilterById(it) }?.let { FilterV2.fromFilter(it) }
            // The value is set on the main thread before loading ends, so a reader that sees
            // isLoading() false also sees the value.
            Handler(Looper.getMainLooper()).post {
                filter?.let { defaultFilter.value = it }
                loading = false
            }
        }
    }

    fun isLoading() = loading

    fun getDefaultFilter(): LiveData<FilterV2> = defaultFilter

    /**
     * Adds the filter to the library as an imported one.
     */
    suspend fun addFilter(filter: FilterV2) = withContext(Dispatchers.IO) {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(Date())
        appDao.insertFilter(
            Filter(
                filter.id, null, filter.name, filter.bcube, false, null, Gson().toJson(filter), filter.authorName,
                false, now, null, baseCollection = Filter.BASE_IMPORTED, dateAdded = now
            )
        )
    }

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FilterRepository() }

        fun getInstance() = lazyInstance
    }
}
