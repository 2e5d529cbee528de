/*
 * Shows featured styles in a two-column paged grid with pull-to-refresh, and pushes live-preview
 * output into the grid's cells. onCreate builds the live-preview suite and state monitor, attaches
 * the adapter, then collects the view model's paging flow, and each new batch of pages clears the
 * refresh spinner. The monitor's callback stores the live-preview flag and forwards it to the
 * suite. onRender reads that flag when a null frame arrives, and onPause and onResume pause and
 * resume the suite.
 */
package co.miveza.pve.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.miveza.pve.R
import co.miveza.pve.databinding.ActivityStylesBinding
import co.miveza.pve.model.FilterData
import co.miveza.pve.pipeline.FilterBatchPreviewProcessor
import co.miveza.pve.utils.LivePreviewRenderer
import co.miveza.pve.utils.LivePreviewStateMonitor
import co.miveza.pve.utils.LivePreviewSuite
import co.miveza.pve.viewmodel.CommunityViewModel
import co.miveza.pve.widgets.adapter.StylePagingAdapter
import co.miveza.pve.widgets.adapter.StyleViewHolderFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.AppConfig

class StylesActivity : BaseToolbarActivity(), LivePreviewRenderer {
    private val viewModel by lazy {
        ViewModelProvider(this).get(CommunityViewModel::class.java)
    }
    private val mBinding by lazy {
        ActivityStylesBinding.inflate(this.layoutInflater)
    }

    private lateinit var livePreviewSuite: LivePreviewSuite
    private lateinit var livePreviewStateMonitor: LivePreviewStateMonitor
    /**
     * Written only by the state monitor's callback and read in onRender to decide whether visible
     * cells start live preview.
     */
    private var isLivePreview = false

    /**
     * The position is taken as an index into the view model's current filter list, which is the
     * list passed on.
     */
    private fun callStyleDetailPage(list: List<FilterData>, position: Int) {
        startActivity(StyleDetailActivity.createIntent(this, list, AppConfig.FILTER_KIND_FEATURED, position, AppConfig.FROM_FEED))
    }

    override val rootView: ViewBinding
        get() {
            return mBinding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        livePreviewSuite = LivePreviewSuite(this, this)
        livePreviewStateMonitor = LivePreviewStateMonitor(this, this, this) {
            isLivePreview = it
            livePreviewSuite.setLivePreview(isLivePreview)
        }

        val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = pagingAdapter

        // setup swipe to refresh
        mBinding.swipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorAccent2,
                R.color.colorAccent3
        )
        // The spinner stays on from launch until the collector receives its first PagingData.
        mBinding.swipeRefreshLayout.isRefreshing = true
        mBinding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                R.color.colorBackground2
        )
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            mBinding.swipeRefreshLayout.isRefreshing = true
            pagingAdapter.refresh()
        }

        mBinding.titleTextView.text = this.getString(R.string.title_feature)

        // The collector ends with this screen; the view model and its cached pages outlive it.
        lifecycleScope.launch {
            // The category is selected before collection starts, so the flow serves featured
            // styles.
            viewModel.selectCategory(AppConfig.FILTER_KIND_FEATURED)
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            viewModel.pagingFlow.collectLatest {
                mBinding.swipeRefreshLayout.isRefreshing = false
                pagingAdapter.submitData(it)
            }
        }
    }

    override fun onPause() {
        livePreviewSuite.pause()
        super.onPause()
    }

    override fun onRender(frame: FilterBatchPreviewProcessor.Frame?) {
        if (frame == null) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so this cast succeeds for
            // the grid set in onCreate.
            val linearLayoutManager = mBinding.recyclerView.layoutManager as? LinearLayoutManager
            if (linearLayoutManager != null) {
                try {
                    val first = linearLayoutManager.findFirstVisibleItemPosition()
                    val last = linearLayoutManager.findLastVisibleItemPosition()
                    for (i in first..last) {
                        val vh: RecyclerView.ViewHolder? =
                                mBinding.recyclerView.findViewHolderForAdapterPosition(i)
                        if (vh is StyleViewHolderFactory.PreviewItemViewHolder) {
                            // MainScope runs on the main dispatcher, so the holder's view work
                            // happens on the main thread whatever thread onRender is called from.
                            MainScope().launch {
                                if (isLivePreview) {
                                    vh.startLivePreview()
                                }
                                vh.refreshPreview()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception while walking the visible holders is printed and the remaining
                    // holders are skipped.
                    e.printStackTrace()
                }
            }
        } else {
            // Every adapter position is checked, but findViewHolderForAdapterPosition returns null
            // for positions not laid out, so only bound holders get the frame.
            for (i in 0 until mBinding.recyclerView.adapter!!.itemCount) {
                val vh: RecyclerView.ViewHolder? =
                        mBinding.recyclerView.findViewHolderForAdapterPosition(i)
                if (vh is StyleViewHolderFactory.PreviewItemViewHolder) {
                    MainScope().launch {
                        vh.showFrame(frame)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        livePreviewSuite.resume()
    }

    /**
     * Lazy, so it is built on first use in onCreate, after livePreviewSuite has been assigned.
     */
    private val itemViewHolderFactory by lazy {
        object : StyleViewHolderFactory(livePreviewSuite) {
            override fun onLaunchStyle(style: FilterData, position: Int) {
                // Does nothing when the view model's list is still null.
                viewModel.filterList.value?.let {
                    callStyleDetailPage(it, position)
                }
            }
        }
    }

    private val pagingAdapter by lazy {
        StylePagingAdapter(itemViewHolderFactory)
    }
}
