/*
 * Holds one clip's track, trim and mute settings and reads its playback position through a weakly
 * referenced PlaybackControl.
 */
package app.render

import java.lang.ref.WeakReference

class VideoClip constructor(
    val trackIndex: Int,
    val duration: Long,
    val videoPath: String,
    var trimStart: Long,
    var trimEnd: Long,
    var muted: Boolean,
    playControl: PlaybackControl,
    val thumbnailProvider: ThumbnailProvider,
) {
    private val playControlRef = WeakReference(playControl)
    val updateInterval = 100L

    /**
     * Converts nanoseconds to milliseconds, so 2,500,000,000 ns gives 2500. It yields 0 once the
     * control has been collected or reports null.
     */
    val currentPosition: Long
        get() = playControlRef.get()?.getCurrentPositionInNs(trackIndex)?.let { ns ->
            ns / 1000000L
        } ?: 0
}
