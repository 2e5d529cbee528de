/*
 * Extends a seek bar to draw a white vertical mark over the track at each record's start time,
 * apart from the first record. Each mark's x position scales its time by viewWidth /
 * maxRecordTime. viewWidth is refreshed in onSizeChanged and whenever maxRecordTime is set.
 */
package co.miveza.pve.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import java.util.ArrayList

class SimpleVideoSeekbar : AppCompatSeekBar {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var screenWidth: Int
    private var viewWidth = 0
    private var paint: Paint? = null

    /**
     * Marks are 6 px wide, centred on the computed position.
     */
    private val markHalfWidth = 3f

    init {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        initPaint()
    }

    private val recordList = ArrayList<VideoRecord>()

    /**
     * Time that maps to the full view width. Setting it also refreshes viewWidth from the current
     * width.
     */
    var maxRecordTime = 30_000f
        set(value) {
            field = value
            viewWidth = width
        }

    // The marks are placed along the width the view has after each layout.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.setColor(Color.WHITE)
    }

    /**
     * Copies the records, so later changes to the caller's list don't move the marks.
     */
    fun setRecordList(recordList: ArrayList<VideoRecord>) {
        this.recordList.clear()
        this.recordList.addAll(recordList)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val spaceHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
        // Mark height is two thirds of the thumb drawable's height.
        val showHeight = thumb.intrinsicHeight * 2f / 3f
        var position: Float
        // The first record starts at zero, so marks are drawn from the second one on.
        if (recordList.size > 1) {
            var i = 1
            val size = recordList.size
            while (i < size) {
                // For example, a record at 15000 with viewWidth 600 and maxRecordTime 30000 is
                // drawn at x = 300.
                position = recordList[i].time * viewWidth / maxRecordTime
                // The top edge centres showHeight in the padded space, but the bottom edge is
                // showHeight itself, not top plus showHeight.
                canvas.drawRect(
                    position - markHalfWidth,
                    (spaceHeight - showHeight) / 2f,
                    position + markHalfWidth,
                    showHeight,
                    paint!!
                )
                i++
            }
        }
    }

    fun setVideoSeekBarListener(videoSeekBarListener: VideoSeekBarListener?) {
    }

    interface VideoSeekBarListener {
    }
}
