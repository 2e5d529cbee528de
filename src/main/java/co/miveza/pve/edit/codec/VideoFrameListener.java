/*
 * One no-argument callback signalling that a video frame has been pushed.
 */
package co.miveza.pve.edit.codec;

public interface VideoFrameListener {
    void onVideoFramePushed();
}
