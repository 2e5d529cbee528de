/*
 * Hosts the video editor's bottom tool panel: a horizontal tool row, an adjust pager, a filter
 * pager and the export flow. onViewCreated builds two logic objects over the app DAO, initialises
 * the fragment-scoped filter view model, then wires both pagers and their tab strips. A tool click
 * swaps the row for the video controls plus a panel and calls snapshotFilter; the negative or
 * positive button, or back, returns to the row. Adjust pages push slider values into the
 * activity-shared EditViewModel, while each filter page observes thumbnails, premium state and the
 * user's filters and drops those observers through FilterHolder.unbind before it is bound again.
 * exportVideo encodes through the view model, reports progress in a dialog and opens the export
 * screen on success.
 */
package co.miveza.pve.edit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import co.miveza.pve.R
import co.miveza.pve.camera.CameraProvider
import co.miveza.pve.databinding.AdjustLayoutBinding
import co.miveza.pve.databinding.EditFilterLayoutBinding
import co.miveza.pve.databinding.FragmentEditToolsBinding
import co.miveza.pve.edit.encode.Encoder
import co.miveza.pve.activity.EditExportedActivity
import co.miveza.pve.activity.LoginActivity
import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.fragment.BaseFragment
import co.miveza.pve.settings.logic.SettingsLogic
import co.miveza.pve.utils.EventManager
import co.miveza.pve.utils.NavTarget
import co.miveza.pve.utils.Navigator
import co.miveza.pve.utils.SubscriptionManager
import co.miveza.pve.utils.dpToPx
import co.miveza.pve.utils.showProgressing
import co.miveza.pve.utils.showStyleDialog
import co.miveza.pve.utils.showToast
import co.miveza.pve.utils.tempFile
import co.miveza.pve.viewmodel.FilterViewModel
import com.google.android.material.tabs.TabLayoutMediator
import data.UserManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ToolsFragment : BaseFragment<FragmentEditToolsBinding>(R.layout.fragment_edit_tools) {

    /**
     * Scoped to the host activity, so every fragment of that activity sees the same edit state.
     */
    private val viewModel: EditViewModel by activityViewModels()
    /**
     * Scoped to this fragment rather than the activity; it is torn down in onDestroy and must be
     * initialised in onViewCreated before a filter page opens the style dialog with it.
     */
    private val filterViewModel: FilterViewModel by lazy {
        ViewModelProvider(this)[FilterViewModel::class.java]
    }

    /**
     * Inflated lazily on first access, so every binding reference in this class shares one
     * instance.
     */
    override val binding by lazy {
        FragmentEditToolsBinding.inflate(layoutInflater)
    }

    /**
     * Registered in a property initialiser because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Result code RESULT_MAIN from the export screen closes the whole editing activity. Any
            // other result returns to the editor.
            if (it.resultCode == EditVideoActivity.RESULT_MAIN) {
                requireActivity().finish()
            }
        }

    override fun onDestroy() {
        // The filter view model is released at fragment destroy, not at view destroy.
        filterViewModel.onDestroy()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        // SettingsLogic and FilterLogic each get their own provideAppDao call with the activity's
        // private preferences; both are passed to filterViewModel.init below.
        val settingsLogic = SettingsLogic(
            context, DataModule.instance.provideAppDao(
                context,
                requireActivity().getPreferences(Context.MODE_PRIVATE)
            ), CameraProvider(context)
        )
        val filterLogic = FilterLogic(
            context, DataModule.instance.provideAppDao(
                context,
                requireActivity().getPreferences(Context.MODE_PRIVATE)
            )
        )

        // Must run before any filter page binds, since the style dialog opened from those pages
        // receives filterViewModel.
        filterViewModel.init(context, this, filterLogic, settingsLogic)

        binding.apply {
            var spacing = dpToPx(8f, requireContext())
            toolsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

            val toolAdapter = ToolAdapter {
                onToolClick(it)
            }
            toolsList.adapter = toolAdapter

            // The decoration reads adapter.itemCount on every layout pass, so its gaps follow the
            // count that setMode produces.
            toolsList.addItemDecoration(ToolSpacingDecoration(toolAdapter, spacing))
            toolAdapter.setMode(ToolAdapter.MODE_CLIP)

            // One page per entry of AdjustAdapter.getModes(); each page gets its own vertical list
            // and its own AdjustAdapter.
            adjustCon.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                override fun onCreateViewHolder(
                    parent: ViewGroup, viewType: Int
                ): RecyclerView.ViewHolder {
                    // Page roots must be MATCH_PARENT because ViewPager2 throws when a page does
                    // not fill it.
                    val mBinding = AdjustLayoutBinding.inflate(LayoutInflater.from(parent.context))
                    mBinding.root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // AdjustPageHolder's constructor takes a RecyclerView, so this compiles only
                    // while the layout's root view is a RecyclerView.
                    return AdjustPageHolder(mBinding.root)
                }

                override fun getItemCount(): Int {
                    return AdjustAdapter.getModes().size
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Binds to the existing page view; a new AdjustAdapter is built on every bind.
                    val mBinding = AdjustLayoutBinding.bind(holder.itemView)
                    mBinding.adjustList.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    // The first callback forwards each (tool, value) change to the shared view
                    // model; the second callback is empty.
                    val adjustAdapter = AdjustAdapter(
                        { tool, value ->
                            viewModel.setAdjustment(tool, value)
                        },
                        {

                        },
                    )

                    // Tied to viewLifecycleOwner, so it is removed when the fragment's view is
                    // destroyed; each preview emission refreshes this page's controls.
                    viewModel.previewLiveData.observe(viewLifecycleOwner) {
                        adjustAdapter.updateByFilter(it)
                    }

                    // The page mode is a string resource id, which also becomes the tab label
                    // below.
                    val titleId = AdjustAdapter.getModes()[position]
                    // Only the HSL page receives the eight colour swatches from the fragment
                    // layout.
                    if (titleId == R.string.adjust_hsl) {
                        adjustAdapter.setHslButtons(
                            listOf(
                                hslRedIv,
                                hslOrangeIv,
                                hslYellowIv,
                                hslGreenIv,
                                hslAquaIv,
                                hslBlueIv,
                                hslPurpleIv,
                                hslMagentaIv
                            )
                        )
                    }
                    // The adapter is attached before setMode chooses which controls it shows for
                    // this page.
                    mBinding.adjustList.adapter = adjustAdapter
                    adjustAdapter.setMode(titleId)
                }
            }
            // Starts on page 1; onToolClick resets the pager to page 0 each time the adjust panel
            // opens.
            adjustCon.setCurrentItem(1, false)
            // attach() reads the pager's adapter and throws if none is set, so it must come after
            // adjustCon.adapter is assigned.
            TabLayoutMediator(adjustTabs, adjustCon) { tab, position ->
                tab.text = getString(AdjustAdapter.getModes()[position])
            }.attach()
            adjustCon.registerOnPageChangeCallback(ToolPageChangeListener(this))

            // Kept in a local so the page callback below can refresh the same adapter.
            val filterTypeAdapter = FilterTypeAdapter()

            filterCon.adapter = filterTypeAdapter
            filterCon.setCurrentItem(0, false)

            // The mediator makes one tab per page, and FilterTypeAdapter can report one page fewer
            // than getModes() has, so for non-premium users the last label is never used.
            TabLayoutMediator(filterTabs, filterCon) { tab, position ->
                tab.text = getString(EditFilterAdapter.getModes()[position])
            }.attach()
            filterCon.registerOnPageChangeCallback(FilterTypePageChangeListener(filterTypeAdapter))

            // Both buttons end in the same layout, tool row shown and controls and both panels
            // hidden; they differ only in the view model call made first.
            buttonNegative.setOnClickListener {
                viewModel.cancelFilterChange()
                videoControls.visibility = View.GONE
                toolsList.visibility = View.VISIBLE
                adjustRl.visibility = View.GONE
                filterRl.visibility = View.GONE
            }
            buttonPositive.setOnClickListener {
                viewModel.commitFilterChange()
                videoControls.visibility = View.GONE
                toolsList.visibility = View.VISIBLE
                adjustRl.visibility = View.GONE
                filterRl.visibility = View.GONE
            }
        }
    }

    /**
     * Swaps the tool row for the video controls and the panel that matches the tool; tools other
     * than FILTER and ADJUST get only the label and controls.
     */
    private fun onToolClick(tool: Tool) {
        binding.apply {
            toolTv.text = tool.label()
            toolsList.visibility = View.GONE
            videoControls.visibility = View.VISIBLE

            if (tool == Tool.FILTER) {
                filterRl.visibility = View.VISIBLE
                // Each open starts on the first filter page and asks for thumbnails; filter pages
                // redraw when getThumbnailReadyLiveData emits true.
                filterCon.setCurrentItem(0, false)
                viewModel.prepareThumbnail(requireContext())

            } else if (tool == Tool.ADJUST) {
                adjustRl.visibility = View.VISIBLE
                // If the pager is already on page 0, no page callback fires and colorsCon keeps
                // its current visibility.
                adjustCon.setCurrentItem(0, false)

                viewModel.refreshPreview()
            }

            // The filter snapshot is taken for every tool, after its panel is shown.
            viewModel.snapshotFilter()
        }
    }

    /**
     * Shows nothing: it logs the discard event with the project id, null when there is no
     * document, and finishes the activity.
     */
    private fun showDiscardNotice() {
        EventManager.logEvent(
            "EditingProject_Discarded",
            bundleOf("projectID" to viewModel.document?.id)
        )
        requireActivity().finish()
    }

    /**
     * Resolves the first video's path, prepares the output file, shows a progress dialog and then
     * starts encoding from a main-thread coroutine.
     */
    fun exportVideo() {

        // Only the first clip's path is used; with no document the path falls back to an empty
        // string.
        val inputPath = viewModel.document?.let {
            val videos = it.content.videos
            videos[0].path
        } ?: ""

        // Output lives under filesDir/edit; mkdir creates only the last directory, which is enough
        // because filesDir already exists.
        val dir = File(requireActivity().filesDir, "edit")
        if (!dir.exists()) {
            dir.mkdir()
        }

        // A fixed name, so each export overwrites the previous file; deleteOnExit only marks it
        // for deletion when the JVM exits.
        val outputFile = File(dir, "temp_export.mp4")
        outputFile.deleteOnExit()

        // showProgressing returns the dialog and its binding as a pair; the progress callback
        // writes into that binding.
        val (dialog, dialogBinding) = showProgressing(requireContext())

        lifecycleScope.launch(Dispatchers.Main) {

            try {
                // key_from drives the analytics counts: "Import" gives importedCount 1 and
                // recordedCount 0, and any other value or null gives the reverse.
                val from = requireActivity().intent.getStringExtra("key_from")

                EventManager.logEvent(
                    "ExportEvent_Started",
                    bundleOf(
                        "clipCount" to 1,
                        "durationSeconds" to VideoEditorDataModel.getClipsDurationInMS(),
                        "fps" to viewModel.getFps(),
                        "importedCount" to if (from == "Import") 1 else 0,
                        "photoCount" to 0,
                        "projectID" to viewModel.document?.id,
                        "recordedCount" to if (from == "Import") 0 else 1,
                        "resolution" to viewModel.getResolution(),
                        "stickerCount" to 0,
                        "textCount" to 0,
                        "type" to "video",
                        "uniqueFilterCount" to if (UserManager.instance.isFree) 0 else 1,
                        "watermark" to 0,
                    )
                )

                // Receives the path returned by tempFile for the input, the output path, a
                // completion callback with a success flag and a progress callback with a fraction;
                // the returned encoder is what the dialog cancels.
                val encoder = viewModel.doExportVideo(requireContext(),
                    inputPath.tempFile(requireContext()).path,
                    outputFile.path,
                    {
                        // Each callback relaunches on lifecycleScope, which runs on the main
                        // thread, before it touches views.
                        lifecycleScope.launch {
                            // If the dialog is no longer showing, for example after the user
                            // cancelled it, the completion is ignored.
                            if (!dialog.isShowing) return@launch
                            try {
                                if (requireActivity().isFinishing) {
                                    return@launch
                                }

                                dialog.dismiss()

                                if (it) {
                                    // On success the export screen gets the output path and the
                                    // duration in seconds, so 12500 ms becomes 12.5f; a
                                    // RESULT_MAIN reply finishes this activity.
                                    exportLauncher.launch(
                                        EditExportedActivity.createIntent(
                                            requireContext(),
                                            viewModel.document!!,
                                            outputFile.path,
                                            viewModel.getClipsDurationMs() / 1000f
                                        )
                                    )

                                } else {
                                    this@ToolsFragment.showToast(getString(R.string.failed_to_export))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    },
                    {
                        lifecycleScope.launch {
                            if (!dialog.isShowing) return@launch

                            // The fraction is scaled to a percent and truncated: 0.456 sets the
                            // bar to 45 and the text to "45%".
                            dialogBinding.progressBar.progress = (it * 100).toInt()
                            dialogBinding.progressText.text = "${(it * 100).toInt()}%"
                        }
                    }
                )
                // Set only after doExportVideo returns, because cancelling needs the encoder
                // reference it provides.
                dialog.setOnCancelListener { cancelEncoding(encoder, it) }

            } catch (e: Exception) {
                e.printStackTrace()
                dialog.dismiss()
                this@ToolsFragment.showToast(getString(R.string.failed_to_export))
            }
        }
    }

    private fun cancelEncoding(encoder: Encoder?, di: DialogInterface?) {
        // A null encoder is ignored.
        encoder?.cancel()
    }

    /**
     * Closes an open panel first, checking adjust before filter; only with no panel open does back
     * log the discard and finish. It returns true in every case, so the back event is consumed
     * here.
     */
    override fun onBackPressed(): Boolean {
        if (binding.adjustRl.visibility == View.VISIBLE) {
            binding.videoControls.visibility = View.GONE
            binding.toolsList.visibility = View.VISIBLE
            binding.adjustRl.visibility = View.GONE

        } else if (binding.filterRl.visibility == View.VISIBLE) {
            binding.videoControls.visibility = View.GONE
            binding.toolsList.visibility = View.VISIBLE
            binding.filterRl.visibility = View.GONE
        } else {
            showDiscardNotice()
        }
        return true
    }

    /**
     * Inner so the adapter type it holds can be the fragment's inner adapter; each page change
     * calls notifyDataSetChanged, which rebinds the filter pages so each one runs unbind and
     * registers fresh observers.
     */
    private inner class FilterTypePageChangeListener(private val filterTypeAdapter: FilterTypeAdapter) :
        OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            filterTypeAdapter.notifyDataSetChanged()

            super.onPageSelected(position)
        }
    }

    private class ToolSpacingDecoration(
        private val adapter: ToolAdapter,
        private val spacing: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The first item and the last two get no right gap. NO_POSITION (-1) is also skipped.
            // With 5 items, only positions 1 and 2 get the spacing.
            if (position > 0 && position < adapter.itemCount - 2) {
                outRect.set(0, 0, spacing, 0)
            }
        }
    }

    private class AdjustPageHolder(view: RecyclerView) : RecyclerView.ViewHolder(view)

    /**
     * Receives the fragment binding because colorsCon lives outside the pager pages.
     */
    private class ToolPageChangeListener(private val binding: FragmentEditToolsBinding) :
        OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // The HSL colour row, colorsCon, is shown only on the third adjust page (position 2).
            if (position == 2) {
                binding.colorsCon.visibility = View.VISIBLE
            } else {
                binding.colorsCon.visibility = View.GONE
            }
        }
    }

    /**
     * One page per filter category; each bind creates an EditFilterAdapter and subscribes to
     * thumbnails, premium state and the user's filters, each with the activity as owner.
     */
    private inner class FilterTypeAdapter :
        RecyclerView.Adapter<FilterHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
            val binding = EditFilterLayoutBinding.inflate(LayoutInflater.from(parent.context))
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return FilterHolder(binding)
        }

        override fun getItemCount(): Int {
            val count = EditFilterAdapter.getModes().size
            // isPremium is read whenever the count is requested; if getModes() has 4 entries, a
            // non-premium user sees pages 0 to 2.
            return if (SubscriptionManager.instance.isPremium) count else count - 1
        }

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            // Removes the observers left by this holder's previous bind before new ones are added.
            holder.unbind()

            holder.mBinding.filtersList.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Picking a filter calls updateByFilterV2 with an empty result callback; the second
            // callback opens the style dialog on a main-thread scope.
            val adapter = EditFilterAdapter(viewModel, {
                viewModel.updateByFilterV2(it) { toEdit, name ->
                    // noop
                }
            }, {
                MainScope().launch {
                    showStyleDialog(requireContext(), it, filterViewModel)
                }
            })

            holder.mBinding.filtersList.adapter = adapter

            val thumbnailObserver = Observer<Boolean> { ready ->
                if (ready) {
                    adapter.notifyDataSetChanged()
                }
            }
            // The owner is the activity, so the observer outlives this page; unbind is what
            // removes it.
            viewModel.getThumbnailReadyLiveData().observe(requireActivity(), thumbnailObserver)

            // Shows emptyText when the list is empty, then scrolls so the current filter sits one
            // row from the start: index 5 scrolls to 4, and index 0 stays at 0.
            val updateFilterAdapter: ((List<Filter>) -> Unit) = {
                holder.mBinding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                val filter = viewModel.filterLiveData.value
                val filterId = filter?.id

                adapter.setItems(it)

                val selected = it.firstOrNull { item -> item.id == filterId }
                if (selected != null) {
                    val scrollToIdx = maxOf(0, it.indexOf(selected) - 1)
                    holder.mBinding.filtersList.scrollToPosition(scrollToIdx)
                }
            }

            // Chooses the empty-state text: a premium user sees the favourites hint on page 1 and
            // a linked text elsewhere, while other users get a sync text that opens login.
            val premiumObserver = Observer<Boolean> {
                if (it) {
                    if (position == 1) {
                        holder.mBinding.emptyText.setText(R.string.favorite_message)
                        holder.mBinding.emptyText.setOnClickListener(null)
                    } else {
                        // The separator flags make headings, lists, list items, divs, blockquotes
                        // and paragraphs end with one line break instead of two.
                        holder.mBinding.emptyText.text = Html.fromHtml(
                            String.format(getString(R.string.empty_style_add_style)),
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
                        )
                        // LinkMovementMethod makes links in the HTML text clickable.
                        holder.mBinding.emptyText.movementMethod = LinkMovementMethod.getInstance()
                        holder.mBinding.emptyText.setOnClickListener {
                            // Finishes the activity, then posts NavTarget.Discover on the
                            // navigator's events LiveData.
                            requireActivity().finish()
                            Navigator.instance.events().postValue(NavTarget.Discover)
                        }
                    }
                } else {
                    holder.mBinding.emptyText.text = Html.fromHtml(
                        String.format(getString(R.string.empty_style_sync)),
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
                    )
                    holder.mBinding.emptyText.setOnClickListener {
                        val context = requireContext()
                        startActivity(LoginActivity.createIntent(context, "syncStyle"))
                    }
                }
            }
            SubscriptionManager.instance.premiumLiveData.observe(requireActivity(), premiumObserver)

            // A new LiveData wraps the publisher on every bind; it subscribes while it has an
            // active observer.
            val liveData = LiveDataReactiveStreams.fromPublisher(viewModel.filterLogic.watchUserFiltersV2())
            val filtersObserver = Observer<List<Filter>> {
                // Filters by page index, so this order must match the tab labels from
                // EditFilterAdapter.getModes(); a filter that is both favourite and saved shows on
                // pages 0, 1 and 2.
                val items = when (position) {
                    0 -> it
                    1 -> it.filter { filter -> filter.favorite }
                    2 -> it.filter { filter -> filter.saved || filter.imported }
                    3 -> it.filter { filter -> filter.created }
                    else -> it
                }

                updateFilterAdapter(items)
            }
            liveData.observe(requireActivity(), filtersObserver)

            // Captures this bind's three observers so the holder's next bind can remove them.
            holder.unbind = {
                viewModel.getThumbnailReadyLiveData().removeObserver(thumbnailObserver)
                SubscriptionManager.instance.premiumLiveData.removeObserver(premiumObserver)
                liveData.removeObserver(filtersObserver)
            }
        }
    }

    inner class FilterHolder(val mBinding: EditFilterLayoutBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        // Removes what the last bind observes, so a rebind doesn't add to it.
        var unbind: () -> Unit = {}
    }

    companion object {
        private val TAG = ToolsFragment::class.java.simpleName
    }
}
