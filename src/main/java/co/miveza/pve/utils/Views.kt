package co.miveza.pve.utils

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

/**
 * An empty item of the given width, such as the space at each end of a strip; bind applies the
 * width again to a recycled item.
 */
class SpaceViewHolder(view: View, private val width: Int) : ViewHolder(view) {
    init {
        bind()
    }

    fun bind() {
        itemView.layoutParams = itemView.layoutParams.apply { width = this@SpaceViewHolder.width }
    }
}

/**
 * Clips a view to its bounds with rounded corners of radius pixels.
 */
class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)
