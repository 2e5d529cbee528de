package co.miveza.pve.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The editor's strip of thumbnails. The playhead stands in its middle: the spaces at both ends are
 * half its width, so the first and last thumbnails can reach it.
 */
class TimelineView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    val playheadX: Int
        get() = width / 2
}
