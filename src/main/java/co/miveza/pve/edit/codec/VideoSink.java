/*
 * Video output: release a buffer at a nanosecond render time, discard one, or note that a clip
 * ended.
 */
package co.miveza.pve.edit.codec;

public interface VideoSink {
    boolean releaseBuffer(int bufferIndex, long renderTimestampNs);

    boolean discardBuffer(int bufferIndex);

    void clipLastFrameRendered();
}
