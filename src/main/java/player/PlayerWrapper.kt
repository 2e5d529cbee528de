/*
 * Exposes the inherited internal playback operations of AVPlayerCore as plain methods. Each method
 * forwards its arguments unchanged to exactly one inherited call and returns that call's result,
 * so all state and timing rules belong to the base class.
 */
package player

import android.content.Context
import android.view.Surface
import co.miveza.pve.edit.codec.AVPlayerCore

internal class PlayerWrapper : AVPlayerCore() {
    fun closeClip() {
        closeInternal()
    }

    /**
     * Returns the base class's success flag as is.
     */
    fun configure(inputs: ArrayList<InputMedia>, surface: Surface, callback: PlayerCallback): Boolean {
        return configureInternal(inputs, surface, callback)
    }

    fun getClipStartPosInNS(index: Int): Long {
        return getClipStartPosInNSInternal(index)
    }

    fun getClipsDurationInNS(): Long {
        return getClipsDurationInNSInternal()
    }

    fun getCurrentOffsetInNS(): Long {
        return getCurrentOffsetInNSInternal()
    }

    fun isPaused(): Boolean {
        return isPauseInternal()
    }

    fun pause() {
        pauseInternal()
    }

    fun play(context: Context) {
        playInternal(context)
    }

    /**
     * The time is in nanoseconds, and onCompleted is handed to the base seek, which decides when
     * it runs.
     */
    fun seekTo(seekTimeInNs: Long, onCompleted: () -> Unit) {
        seekToInternal(seekTimeInNs, onCompleted)
    }

    fun updateForceMute(forceMute: Boolean) {
        setForceMute(forceMute)
    }

    fun setPlayRange(index: Int, startInNs: Long, endInNs: Long) {
        setPlayRangeInternal(index, startInNs, endInNs)
    }
}
