/*
 * Immutable pair of a frame index and its time in microseconds; the constructor takes the index
 * first, then the time.
 */
package co.miveza.pve.edit.codec;

public final class FrameTimestamp {

    public final long timeUs;
    public final int index;

    public FrameTimestamp(int index, long timeUs) {
        this.index = index;
        this.timeUs = timeUs;
    }

    public final int getIndex() {
        return index;
    }

    public final long getTimeUs() {
        return timeUs;
    }
}
