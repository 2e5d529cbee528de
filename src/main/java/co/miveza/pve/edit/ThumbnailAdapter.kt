/*
 * Supplies a RecyclerView timeline of video thumbnails, with one spacer item at each end whose
 * width is half the parent's width. zoomFactor sets how many thumbnails each item stands for.
 * Above 1, items skip thumbnails; below 1, items repeat them. Item count, view type and binding
 * all derive from thumbnails.size / zoomFactor, so a zoom change calls notifyDataSetChanged to
 * rebuild the list.
 */
package co.miveza.pve.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.R
import co.miveza.pve.databinding.TimelineThumbnailBinding
import co.miveza.pve.utils.SpaceViewHolder
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.utils.layoutInflater
import kotlin.math.max
import kotlin.math.min

class ThumbnailAdapter : RecyclerView.Adapter<ViewHolder>() {
    companion object {
        private val TAG = ThumbnailAdapter::class.java.simpleName

        const val DEFAULT_FACTOR = 2f

        private const val minFactor = 0.1f
        private const val maxFactor = 4f

        private const val TYPE_SPACE = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Public and mutable; a direct change needs a data-set notification, as zoomIn and zoomOut
     * send.
     */
    var zoomFactor = DEFAULT_FACTOR

    val thumbnails = mutableListOf<Bitmap>()
    /**
     * Keeps the list passed to setThumbnails. replaceThumbnail edits only thumbnails, so this list
     * keeps the older bitmap.
     */
    private var originalThumbnails: List<Bitmap>? = null

    fun getOriginalThumbnails(): List<Bitmap> = originalThumbnails ?: ArrayList()

    fun replaceThumbnail(index: Int, bitmap: Bitmap) {
        thumbnails[index] = bitmap
        // Offset by one for the leading spacer item.
        notifyItemChanged(index + 1)
    }

    fun setThumbnails(bitmaps: List<Bitmap>) {
        Log.d(TAG, "setThumbnail ${bitmaps.size}")

        thumbnails.clear()
        thumbnails.addAll(bitmaps)

        originalThumbnails = bitmaps

        notifyDataSetChanged()
    }

    fun zoomOut(): Pair<Float, Boolean> {
        // Above 1, the factor drops to the integer part of factor minus 1; otherwise it steps down
        // by 0.1. For example, 2.5 becomes 1 and 1 becomes 0.9. The Boolean is false once the
        // factor is clamped to 0.1.
        zoomFactor = if (zoomFactor > 1) (zoomFactor - 1).toInt().toFloat() else zoomFactor - 0.1f
        zoomFactor = max(zoomFactor, minFactor)

        notifyDataSetChanged()

        return Pair(zoomFactor, zoomFactor != minFactor)
    }

    fun zoomIn(): Pair<Float, Boolean> {
        // Mirrors zoomOut upward: 2.5 becomes 3, 3 becomes 4, and values below 1 grow by 0.1. The
        // factor is capped at 4, and the flag is false at the cap.
        zoomFactor = if (zoomFactor > 1) (zoomFactor + 1).toInt().toFloat() else zoomFactor + 0.1f
        zoomFactor = min(zoomFactor, maxFactor)

        notifyDataSetChanged()

        return Pair(zoomFactor, zoomFactor != maxFactor)
    }

    // One leading and one trailing space item surround the thumbnails.
    override fun getItemCount(): Int {
        // For example, 20 thumbnails at factor 2 give 10 + 2 = 12 items, and at factor 0.5 they
        // give 40 + 2 = 42 items.
        return (thumbnails.size / zoomFactor).toInt() + 2
    }

    override fun getItemViewType(position: Int): Int {
        // The second bound equals getItemCount() - 1, the trailing spacer.
        return if (position == 0 || position == (thumbnails.size / zoomFactor).toInt() + 1) {
            TYPE_SPACE
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, index: Int) {
        if (viewHolder is ThumbnailViewHolder) {
            // Item i shows thumbnail (i - 1) * zoomFactor. At 2, items 1 to 10 of 20 thumbnails
            // map to 0, 2, …, 18; below 1 each thumbnail repeats: at 0.5, items 1 to 20 of 10
            // map to 0, 0, 1, 1, …, 9, 9.
            viewHolder.showBitmap(thumbnails[((index - 1) * zoomFactor).toInt()])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_ITEM) {
            ThumbnailViewHolder(
                TimelineThumbnailBinding.inflate(parent.context.layoutInflater)
            )
        } else {
            // The spacer's width is half the parent's measured width when the holder is created.
            SpaceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.edit_tool_list_space, parent, false),
                parent.measuredWidth / 2
            )
        }
    }

    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        ThumbnailDecorator(context)

    inner class ThumbnailDecorator(context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
        }
    }
}
