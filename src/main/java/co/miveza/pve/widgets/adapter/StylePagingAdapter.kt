/*
 * Feeds paged styles into tiles: the factory builds each holder, and the adapter binds the item at
 * its position. When diffing, equal ids count as the same tile, which is redrawn only when the
 * whole style differs.
 */
package co.miveza.pve.widgets.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import co.miveza.pve.model.FilterData

/**
 * The styles of a feed as tiles, made and bound by the factory.
 */
class StylePagingAdapter(private val factory: StyleViewHolderFactory) :
    PagingDataAdapter<FilterData, StyleViewHolderFactory.PreviewItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.createViewHolder(parent)

    override fun onBindViewHolder(holder: StyleViewHolderFactory.PreviewItemViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet, and the holder then keeps
        // what it last showed.
        getItem(position)?.let { holder.bind(it, position) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FilterData>() {
            override fun areItemsTheSame(oldItem: FilterData, newItem: FilterData) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FilterData, newItem: FilterData) = oldItem == newItem
        }
    }
}
