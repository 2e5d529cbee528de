/*
 * Shows trending styles from CommunityViewModel in a two-column grid. onViewCreated picks the
 * trending category, then collects the model's paging flow into a StylePagingAdapter for as long
 * as the view lives; collectLatest lets newer paging data replace data still being submitted.
 * Tiles come from a StyleViewHolderFactory that is given a LivePreviewSuite rendering back to this
 * fragment, whose onRender does nothing.
 */
package co.miveza.pve.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.activity.StyleDetailActivity
import co.miveza.pve.model.FilterData
import co.miveza.pve.pipeline.FilterBatchPreviewProcessor
import co.miveza.pve.utils.LivePreviewRenderer
import co.miveza.pve.utils.LivePreviewSuite
import co.miveza.pve.viewmodel.CommunityViewModel
import co.miveza.pve.widgets.adapter.StylePagingAdapter
import co.miveza.pve.widgets.adapter.StyleViewHolderFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.AppConfig

/**
 * The community's popular styles as tiles, page by page; a tap opens the style.
 */
class DiscoverFragment : Fragment(), LivePreviewRenderer {
    private val viewModel by viewModels<CommunityViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 2) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val factory = object : StyleViewHolderFactory(LivePreviewSuite(requireContext(), this)) {
            override fun onLaunchStyle(style: FilterData, position: Int) {
                // A tap opens the style within the view model's whole filterList, at the tile's
                // position; while that list has no value yet, the tap does nothing.
                viewModel.filterList.value?.let {
                    startActivity(StyleDetailActivity.createIntent(requireContext(), it, AppConfig.FILTER_KIND_TRENDING, position, AppConfig.FROM_FEED))
                }
            }
        }
        val adapter = StylePagingAdapter(factory)
        (view as RecyclerView).adapter = adapter
        viewModel.selectCategory(AppConfig.FILTER_KIND_TRENDING)
        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed. It starts again on the next onViewCreated, which also sets the category
        // again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow.collectLatest { adapter.submitData(it) }
        }
    }

    /**
     * The tiles show their covers here: this page turns no live preview on.
     */
    override fun onRender(frame: FilterBatchPreviewProcessor.Frame?) {}

    companion object {
        fun newInstance() = DiscoverFragment()
    }
}
