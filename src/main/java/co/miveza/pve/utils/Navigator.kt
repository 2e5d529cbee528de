package co.miveza.pve.utils

import androidx.lifecycle.MutableLiveData

/**
 * Where a screen asks the home screen to go.
 */
enum class NavTarget {
    Discover
}

/**
 * Carries navigation requests to the home screen, which handles each one and clears it.
 */
class Navigator {
    private val events = MutableLiveData<NavTarget?>()

    fun events(): MutableLiveData<NavTarget?> = events

    companion object {
        val instance = Navigator()
    }
}
