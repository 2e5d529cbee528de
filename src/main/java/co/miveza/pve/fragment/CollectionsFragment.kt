/*
 * Shows the server's filter collections as a plain list. onCreateView builds a RecyclerView in
 * code, and its adapter reads the fragment's own collections list. onViewCreated fetches the
 * collections in the view's lifecycle scope, replaces the list's contents and tells the adapter to
 * redraw. A failed request leaves the list as it was, so the screen stays empty if the first fetch
 * fails.
 */
package co.miveza.pve.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.databinding.ViewCollectionListItemBinding
import co.miveza.pve.model.FilterCollection
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.utils.getDecodedName
import co.miveza.pve.utils.loadImage
import kotlinx.coroutines.launch
import lifecycle.AppConfig

/**
 * The community's collections, by name, as the server lists them.
 */
class CollectionsFragment : Fragment() {
    private val collections = ArrayList<FilterCollection>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = CollectionAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the one page this call returns is shown, at most MAX_PAGE_SIZE collections; no
            // further pages are asked for.
            val page = try {
                RetrofitFactory.apiService.getFilterCollections(null, null, AppConfig.MAX_PAGE_SIZE, null)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
            // The list outlives the view, so without the clear a fetch for a recreated view would
            // add the same collections twice.
            collections.clear()
            collections.addAll(page.data)
            (view as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    private class CollectionHolder(val binding: ViewCollectionListItemBinding) : ViewHolder(binding.root)

    private inner class CollectionAdapter : RecyclerView.Adapter<CollectionHolder>() {
        override fun getItemCount() = collections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CollectionHolder(ViewCollectionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CollectionHolder, position: Int) {
            holder.binding.nameTv.text = getDecodedName(collections[position].name)
            holder.binding.coverIv.loadImage(collections[position].cover)
        }
    }

    companion object {
        fun newInstance() = CollectionsFragment()
    }
}
