package co.miveza.pve.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Hosts a horizontal list inside a horizontal pager: while the list can still scroll in the
 * direction of a sideways drag, the pager is asked not to take the drag.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val child = if (childCount > 0) getChildAt(0) else null
        if (child != null) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - startX
                    val dy = e.y - startY
                    if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                        parent.requestDisallowInterceptTouchEvent(child.canScrollHorizontally(if (dx > 0) -1 else 1))
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
