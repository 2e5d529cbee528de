/*
 * Holds one timeline thumbnail ImageView, clips it to rounded corners once at creation and sets
 * its bitmap on each bind.
 */
package co.miveza.pve.edit

import android.graphics.Bitmap
import android.widget.ImageView
import co.miveza.pve.databinding.TimelineThumbnailBinding
import co.miveza.pve.utils.RoundedOutlineProvider
import co.miveza.pve.utils.ViewHolder
import co.miveza.pve.utils.dpToPx

class ThumbnailViewHolder(binding: TimelineThumbnailBinding) : ViewHolder(binding.root) {
    val thumbnailView: ImageView = binding.thumbIv

    init {
        // Clip the thumbnail to rounded corners.
        val radius = dpToPx(8f, itemView.context)
        // The 8 dp radius is converted to pixels, so the corners keep the same physical size on
        // every screen density.
        thumbnailView.outlineProvider = RoundedOutlineProvider(radius)
        thumbnailView.clipToOutline = true
    }

    fun showBitmap(bitmap: Bitmap) {
        thumbnailView.setImageBitmap(bitmap)
    }
}
