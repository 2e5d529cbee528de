/*
 * Answers from one shared instance whether the user is on the free tier, using the current
 * subscription state.
 */
package data

import co.miveza.pve.utils.SubscriptionManager

/**
 * The signed-in user's tier.
 */
class UserManager private constructor() {
    val isFree: Boolean
        get() = !SubscriptionManager.instance.isPremium

    companion object {
        val instance = UserManager()
    }
}
