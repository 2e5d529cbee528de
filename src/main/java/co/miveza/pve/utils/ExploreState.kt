/*
 * Keeps shared LiveData in a companion: the selected tab (starting at Discover), a UI state, and
 * nullable pending and result view states.
 */
package co.miveza.pve.utils

import androidx.lifecycle.MutableLiveData

abstract class ExploreState {
    companion object {
        val tabLiveData = MutableLiveData<ExploreTab>(ExploreTab.Discover)
        val stateLiveData = MutableLiveData<ExploreUiState>(ExploreUiState())

        val pendingLiveData = MutableLiveData<ViewState?>()
        val resultLiveData = MutableLiveData<ViewState?>()
    }
}
