/*
 * Shows the list of filters that can be applied to the video being edited, with a "no filter" row
 * first, and reports a tap or long press to the two callbacks. Each row is bound in two stages:
 * name, author and selection mark are set at once from the stored Filter, while the click actions
 * and cover image wait until a FilterV2 and its thumbnail are available. Conversion to FilterV2
 * runs on the IO dispatcher and is cached on the item, so later binds of the same item go straight
 * to the thumbnail request. The adapter keeps the binding of the row marked as selected so that a
 * tap can clear the old mark before setting the new one.
 */
package co.miveza.pve.edit

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.R
import co.miveza.pve.databinding.ViewEditFilterItemBinding
import co.miveza.pve.filter.Filter
import co.miveza.pve.utils.RoundedOutlineProvider
import co.miveza.pve.utils.dpToPx
import co.miveza.pve.utils.filterToV2
import co.miveza.pve.utils.getDecodedName
import co.miveza.pve.utils.layoutInflater
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class EditFilterAdapter(private val viewModel: EditViewModel,
                        private val onFilter: (filter: FilterV2) -> Unit,
                        private val onFilterLongClick: (filter: FilterV2) -> Unit) :
        RecyclerView.Adapter<EditFilterAdapter.FilterViewHolder>() {
    data class FilterItem(val filter: Filter, var filterV2: FilterV2?) {
        /**
         * A blank id counts as the default too, so a Filter with an empty id is shown as "no
         * filter".
         */
        fun isDefault() = filter.id == "default" || filter.id.isBlank()

        companion object {
            fun createDefault(): FilterItem {
                val filter = Filter("default", "default", "default", "", false, "", "", "", false, "", "")
                val filterV2 = FilterV2()
                // The FilterV2 is set here, so binding the default row skips the conversion step
                // and asks for its thumbnail directly.
                filterV2.id = "default"
                filterV2.name = "default"
                return FilterItem(filter, filterV2)
            }
        }
    }

    private val mItems: MutableList<FilterItem> = mutableListOf()
    /**
     * Holds a view binding, not an item, so after recycling it may point at a row that now shows
     * another filter.
     */
    private var mSelectedBinding: ViewEditFilterItemBinding? = null


    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * An empty list leaves the adapter empty, with no "no filter" row; three filters give four
     * rows, with the default at position 0.
     */
    fun setItems(items: List<Filter>) {
        mItems.clear()
        if (items.isNotEmpty()) {
            mItems.add(FilterItem.createDefault())
        }
        mItems.addAll(items.map { item -> FilterItem(item, null) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(position, mItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ViewEditFilterItemBinding.inflate(parent.context.layoutInflater, parent, false)
        return FilterViewHolder(binding)
    }

    inner class FilterViewHolder(private val binding: ViewEditFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // The item of the last bind; a thumbnail that arrives for an earlier one is dropped.
        private var boundItem: FilterItem? = null

        init {
            // Rounds the cover image to 8 dp corners by clipping it to the outline.
            binding.coverIv.outlineProvider = RoundedOutlineProvider(dpToPx(8f, itemView.context))
            binding.coverIv.clipToOutline = true
        }

        fun bind(position: Int, item: FilterItem) {
            boundItem = item
            // A reused row drops the actions of the item it showed before.
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            var displayName = getDecodedName(item.filter.name)
            if (item.isDefault()) {
                displayName = binding.root.context.getString(R.string.edit_no_filter)
            }
            binding.nameTv.text = displayName
            if (item.filter.authorName.isEmpty()) {
                binding.creatorTv.text = ""
            } else {
                binding.creatorTv.text = item.filter.authorName
            }

            binding.also {
                // Selected when it is the current filter, or when no filter is set and this is the "no filter" item
                it.selectedIv.isSelected = item.filter.id == viewModel.filterLiveData.value?.id ||
                        ((viewModel.filterLiveData.value == null || viewModel.filterLiveData.value?.id?.isBlank() == true) && item.isDefault())

                // Remembered so that the next tap on any row can clear this mark.
                if (it.selectedIv.isSelected) {
                    mSelectedBinding = it
                }
            }

            // Runs either right away or from the conversion callback, which may be on a background
            // thread, so all view work inside is posted to the item view.
            val updateUI = {
                if (item.filterV2 != null) {
                    viewModel.getFilterThumbnail(item.filterV2!!) { bitmap: Bitmap ->
                        itemView.post {
                            // Compares by identity because FilterItem is a data class, whose ==
                            // compares contents.
                            if (boundItem !== item) return@post
                            // The row only becomes tappable once its thumbnail has arrived.
                            itemView.setOnClickListener {
                                mSelectedBinding?.selectedIv?.isSelected = false
                                binding.selectedIv.isSelected = true
                                mSelectedBinding = binding
                                item.filterV2?.let {
                                    onFilter(it)
                                }
                            }

                            // The local copy is the non-null FilterV2 that the long-press listener
                            // passes on.
                            val f = item.filterV2
                            if (f != null && !f.isDefault()) {
                                itemView.setOnLongClickListener { _ ->
                                    onFilterLongClick(f)
                                    true
                                }
                            }

                            binding.coverIv.setImageBitmap(bitmap)
                        }
                    }
                }
            }

            if (item.filterV2 == null) {
                // Launched in the view model's scope, so the conversion does not stop when the row
                // is recycled; the stored result is reused on later binds.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    item.filter.filterToV2(viewModel.filterLogic) { value ->
                        item.filterV2 = value
                        updateUI()
                    }
                }
            } else {
                updateUI()
            }
        }
    }

    companion object {
        private const val MODE_ALL = R.string.my_filters_all
        private const val MODE_FAVORITES = R.string.my_filters_favorites
        private const val MODE_DOWNLOAD = R.string.my_filters_collected
        private const val MODE_CREATED = R.string.my_filters_created

        /**
         * String resource ids in display order: all, favorites, collected, created.
         */
        private val MODES = arrayOf(MODE_ALL, MODE_FAVORITES, MODE_DOWNLOAD, MODE_CREATED)
        fun getModes() = MODES
    }
}
