// Stand-in for the app's store subscriptions: no billing service can be had here, so the user is
// never subscribed. Premium then comes only from the signed-in user's account (UserSession).
package co.miveza.pve.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SubscriptionManager private constructor() {
    /**
     * Whether a store subscription is active: always false here.
     */
    val subscribedLiveData: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Read lazily: UserSession reads this class while it is built.
     */
    val premiumLiveData: LiveData<Boolean>
        get() = UserSession.instance.premiumStatus

    /**
     * Read from the same sources as premiumLiveData, which has a value only while observed.
     */
    val isPremium: Boolean
        get() = subscribedLiveData.value == true || UserSession.instance.userLiveData.value?.isUnlimited() == true

    companion object {
        val instance = SubscriptionManager()
    }
}
