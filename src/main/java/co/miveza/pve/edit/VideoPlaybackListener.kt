package co.miveza.pve.edit

import android.graphics.Bitmap

/**
 * What VideoEditorDataModel reports to the editor, always on the main thread. Times are in ms.
 */
interface VideoPlaybackListener {
    fun onIdle()
    fun onPlaybackReset()
    fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int)
    fun onStateChanged(prevState: PlayerState, currentState: PlayerState)
    fun onLoadFinished(success: Boolean)
    fun onThumbnailsReady(thumbnails: List<Bitmap>)
    fun onProgressUpdate(positionMs: Long, durationMs: Long)
    fun onPlaybackEnded()
    fun onPlaybackPaused()
    fun onPlaybackStopped()
}
