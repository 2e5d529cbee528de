package co.miveza.pve.pipeline

import android.view.Surface
import co.miveza.pve.camera.CameraConfig

/**
 * A producer of video frames into an output Surface, such as the camera or a player. A source
 * gets ready through open or prepare, whichever it implements; what it doesn't need does nothing.
 */
interface FrameSource {
    fun onStart() {}

    fun onStop() {}

    fun onPause() {}

    fun configure(config: CameraConfig) {}

    fun applyConfig(captureConfig: CameraConfig) {}

    fun updateConfig(config: CameraConfig) {}

    fun updateCaptureConfig(captureConfig: CameraConfig) {}

    suspend fun open(callback: ((Boolean) -> Unit)?) {}

    suspend fun prepare(onPrepared: ((Boolean) -> Unit)?) {}

    fun start() {}

    /**
     * Reports whether the source is ready (true) or failed to get ready (false).
     */
    suspend fun observe(callback: (Boolean) -> Unit) {
        open(callback)
        prepare(callback)
    }

    fun resume() {}

    fun stop() {}

    fun pause() {}

    fun setOutputSurface(surface: Surface)

    fun release()
}
