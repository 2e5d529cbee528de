/*
 * Holds the editor's current filter and its UI flags as LiveData in one shared instance, and
 * checks who wrote the current filter. The flag setters use postValue, so they may be called off
 * the main thread. applyFilter assigns value directly and so needs the main thread.
 */
package app.db

import androidx.lifecycle.MutableLiveData
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.utils.UserSession
import co.miveza.pve.utils.getDecodedName

class FilterStore {
    val currentFilterLiveData: MutableLiveData<FilterV2> = MutableLiveData()
    val visibleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val enabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val busyLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val colorsLiveData: MutableLiveData<IntArray> = MutableLiveData()

    constructor() {
        currentFilterLiveData.postValue(defaultFilter)
    }

    /**
     * The constructor's postValue lands later, so a null value counts as default, as does a filter
     * whose id matches defaultFilter.
     */
    fun isDefaultFilter(): Boolean {
        return currentFilterLiveData.value?.let { it.id == defaultFilter.id } != false
    }

    fun isOwnFilter(): Boolean {
        val authorName = currentFilterLiveData.value?.authorName ?: return false
        if (authorName.isEmpty())
            return false

        val user = UserSession.instance.userLiveData.value
        return (authorName == user?.username)
    }

    fun isOfficialFilter(): Boolean {
        val authorName = currentFilterLiveData.value?.authorName ?: return false
        if (authorName.isEmpty())
            return false

        // Author names are matched exactly against this fixed list, so a name that differs only in
        // case does not match.
        return (authorName == "Miveza"
                || authorName == "Polarrfilters"
                || authorName == "MivezaOfficial")
    }

    fun setEnabled(enabled: Boolean) {
        enabledLiveData.postValue(enabled)
    }

    fun setVisible(isVisible: Boolean) {
        visibleLiveData.postValue(isVisible)
    }

    fun setColors(value: IntArray) {
        colorsLiveData.postValue(value)
    }

    fun applyFilter(filter: FilterV2) {
        // The name is rewritten on the caller's object itself before clone() is taken for
        // publishing.
        filter.name = getDecodedName(filter.name)
        currentFilterLiveData.value = filter.clone()
    }

    fun setIntensity(value: Float) {
        // Changes the held filter in place without setting the value again, so observers are not
        // notified.
        currentFilterLiveData.value?.let {
            it.filterIntensity = value
        }
    }

    companion object {
        val defaultFilter = FilterV2().apply {
            id = "default"
            name = "default"
        }

        // Must follow defaultFilter, which the constructor reads
        val instance = FilterStore()
    }
}
