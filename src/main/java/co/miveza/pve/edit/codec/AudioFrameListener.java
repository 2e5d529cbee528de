/*
 * One no-argument callback signalling that an audio frame has been pushed.
 */
package co.miveza.pve.edit.codec;

public interface AudioFrameListener {
    void onAudioFramePushed();
}
