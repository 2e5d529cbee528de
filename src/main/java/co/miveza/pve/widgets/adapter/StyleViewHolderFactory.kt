/*
 * Builds the style tiles of a grid and ties each one to the shared live preview suite. While live,
 * a holder keeps its style in the suite, and it takes the style out when it is rebound or when
 * live preview ends. The caller passes frames to showFrame, and each frame is a sheet of cells
 * looked up by style id. Subclasses decide what tapping a tile does.
 */
package co.miveza.pve.widgets.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.databinding.ViewStyleGridBinding
import co.miveza.pve.model.FilterData
import co.miveza.pve.pipeline.FilterBatchPreviewProcessor
import co.miveza.pve.utils.LivePreviewSuite
import co.miveza.pve.utils.getDecodedName
import co.miveza.pve.utils.loadImage

/**
 * Makes the style tiles. A tile shows its style's cover; in live preview it shows the style on
 * the suite's clip over the cover, cut from the suite's frames.
 */
abstract class StyleViewHolderFactory(private val suite: LivePreviewSuite) {
    abstract fun onLaunchStyle(style: FilterData, position: Int)

    fun createViewHolder(parent: ViewGroup) =
        PreviewItemViewHolder(ViewStyleGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class PreviewItemViewHolder(private val binding: ViewStyleGridBinding) : RecyclerView.ViewHolder(binding.root) {
        private var style: FilterData? = null
        private var live = false

        fun bind(style: FilterData, position: Int) {
            // Takes the previous style out of the suite first, so the suite never keeps a style
            // that this recycled holder no longer shows.
            stopLivePreview()
            this.style = style
            binding.nameTv.text = getDecodedName(style.name)
            binding.creatorTv.text = style.authorName ?: ""
            binding.paidIv.visibility = if (style.isPaidOnly) View.VISIBLE else View.GONE
            // Clears the old cover so that a recycled tile does not show the last style's image
            // while the new one loads.
            binding.coverIv.setImageDrawable(null)
            binding.coverIv.loadImage(style.cover)
            // Reads bindingAdapterPosition at tap time, so the position stays right after items
            // move. It is -1 (NO_POSITION) if the holder has left the adapter.
            binding.root.setOnClickListener { onLaunchStyle(style, bindingAdapterPosition) }
            if (suite.isLivePreview) startLivePreview()
        }

        fun startLivePreview() {
            val style = style ?: return
            // The live flag stops the same style from being added to the suite twice.
            if (live) return
            live = true
            suite.addStyle(style)
            binding.coverTv.visibility = View.VISIBLE
        }

        /**
         * Goes back to the cover once the suite's live preview is off.
         */
        fun refreshPreview() {
            if (!suite.isLivePreview) stopLivePreview()
        }

        fun showFrame(frame: FilterBatchPreviewProcessor.Frame) {
            // Skips frames that have no cell for this style, and does nothing when the canvas
            // cannot be locked.
            val cell = style?.let { frame.previewLayout[it.id] } ?: return
            val canvas = binding.coverTv.lockCanvas() ?: return
            // Crops one preview unit from the sheet: a cell at (x, y) spans x to x +
            // PreviewUnitWidth and y to y + PreviewUnitHeight. The crop is then scaled to the
            // whole canvas.
            val source = Rect(cell.x, cell.y, cell.x + FilterBatchPreviewProcessor.PreviewUnitWidth,
                cell.y + FilterBatchPreviewProcessor.PreviewUnitHeight)
            canvas.drawBitmap(frame.image, source, Rect(0, 0, canvas.width, canvas.height), null)
            binding.coverTv.unlockCanvasAndPost(canvas)
        }

        private fun stopLivePreview() {
            if (!live) return
            live = false
            style?.let { suite.removeStyle(it) }
            binding.coverTv.visibility = View.GONE
        }
    }
}
