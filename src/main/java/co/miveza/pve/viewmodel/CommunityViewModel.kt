package co.miveza.pve.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import co.miveza.pve.model.FilterData
import co.miveza.pve.retrofit.RetrofitFactory
import kotlinx.coroutines.flow.Flow
import lifecycle.AppConfig

/**
 * The community's style feeds, page by page. filterList holds the styles loaded so far in the
 * order the adapter shows them; a refresh starts it again from the first page.
 */
class CommunityViewModel : ViewModel() {
    @Volatile
    private var category = AppConfig.FILTER_KIND_FEATURED

    private val loaded = ArrayList<FilterData>()
    private val _filterList = MutableLiveData<List<FilterData>>()
    val filterList: LiveData<List<FilterData>>
        get() = _filterList

    val pagingFlow: Flow<PagingData<FilterData>> =
        Pager(PagingConfig(pageSize = AppConfig.MAX_PAGE_SIZE, initialLoadSize = AppConfig.MAX_PAGE_SIZE)) {
            FeedPagingSource(category)
        }.flow.cachedIn(viewModelScope)

    fun selectCategory(category: String) {
        this.category = category
    }

    /**
     * Keyed by the server's anchor; the first page has none. since is the first page's time
     * stamp, which the later pages send back.
     */
    private inner class FeedPagingSource(private val type: String) : PagingSource<String, FilterData>() {
        private var since: String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, FilterData> = try {
            val page = RetrofitFactory.apiService.getFeaturedFilters(params.key, type, params.loadSize, since)
            if (params.key == null) since = page.since
            synchronized(loaded) {
                if (params.key == null) loaded.clear()
                loaded.addAll(page.data)
                _filterList.postValue(loaded.toList())
            }
            LoadResult.Page(page.data, null, page.anchor)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<String, FilterData>): String? = null
    }
}
