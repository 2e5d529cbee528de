/*
 * Playback callbacks: unit start and end by index, pause with a state, and play.
 */
package co.miveza.pve.edit.codec;

public interface PlaybackListener {
    void onUnitEnd(int unitIndex);

    void onPaused(PlaybackState state);

    void onUnitStart(int unitIndex);

    void onPlaying();
}
