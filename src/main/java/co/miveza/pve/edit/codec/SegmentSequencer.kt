/*
 * Walks an ordered list of segments through a window of positions whose end is exclusive, and
 * exposes the segment at the current position. advance moves forward inside the window, and seekTo
 * jumps to a segment by id, telling its callback whether the position changed. reset reopens the
 * whole list and sets resetPending, so the next successful seekTo reports a change even when the
 * position stays where it is.
 */
package co.miveza.pve.edit.codec

class SegmentSequencer(
        segments: List<Segment>
) {
    private var index = 0
    /**
     * Set by reset and cleared by the next seekTo that finds its id.
     */
    var resetPending = false
    private var rangeStart = 0
    private var rangeEnd = segments.size
    // the end is exclusive

    var segments = segments

    fun reset() {
        this.index = 0
        this.rangeStart = 0
        this.rangeEnd = this.segments.size
        this.resetPending = true
    }

    /**
     * Null when the position lies outside the window or the list is empty.
     */
    val current: Segment? get()  {
        return if (this.rangeStart <= this.index && this.index < this.rangeEnd && this.segments.isNotEmpty()) this.segments[this.index] else null
    }

    private val isLast: Boolean get() {
        return this.index + 1 >= this.rangeEnd
    }

    /**
     * Returns false without moving when the next position would reach the exclusive end, so
     * current stays on the window's last segment.
     */
    fun advance(): Boolean {
        //  if reach the end then we are done here
        if (this.isLast) {
            return false
        }
        this.index++
        return true
    }

    /**
     * Only the first segment with a matching id is used. When no id matches, done is never called
     * and false is returned; any exception, including one thrown by done, is printed and also
     * yields false.
     */
    fun seekTo(id: Int, done: (Boolean) -> Unit): Boolean {
        try {
            for (s in this.segments.withIndex()) {
                if (s.value.id == id) {
                    if (s.index != this.index) {
                        this.index = s.index
                        done.invoke(true)
                    } else {
                        done.invoke(this.resetPending)
                    }
                    if (this.resetPending) {
                        this.resetPending = false
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setRange(start: Int, count: Int) {
        // clamp the start into the list, then derive the exclusive end from the count
        var s = start
        if (s < 0) {
            s = 0
        } else if (s >= this.segments.size) {
            s = if (this.segments.isNotEmpty()) this.segments.size - 1 else 0
        }
        this.rangeStart = s
        // With five segments, start 1 and count 0 give the window 1 until 3, while start 7 is
        // clamped to 4 and its window ends at 5.
        this.rangeEnd = if (count < 1) if (this.rangeStart + 1 >= this.segments.size) this.segments.size else this.rangeStart + 2 else
            if (this.rangeStart + count >= this.segments.size) this.segments.size else this.rangeStart + count
    }
}
