/*
 * Feeds frames from a source through a crop stage into a filter stage, and runs the GL setup and
 * most stage calls on one ThreadScope whose thread creates the EglCore in init. configure() stores
 * a normalised config and then, on the scope, prepares the source and links the surfaces. start()
 * may run before configure(): it suspends on configChannel until configure() signals true or
 * stop() signals false. When the source is a BasePlayer, the config is rebuilt from the video's
 * own dimensions once playback starts.
 */
package co.miveza.pve.pipeline

import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import app.egl.EglCore
import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.utils.SizeUtils
import co.miveza.pve.utils.ThreadScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import player.BasePlayer
import java.util.concurrent.atomic.AtomicBoolean

class CapturePipeline(private val source: FrameSource,
                      private val cropProcessor: CropProcessor,
                      private val filterProcessor: SurfaceFilterPipeline,
                      private val mirrored: Boolean = false,
                      onReady: (() -> Unit)? = null
) {
    /**
     * Runs on release(). The EglCore, source and both processors are torn down on the scope
     * before the scope's own release.
     */
    private val scope: ThreadScope = object : ThreadScope() {
        override suspend fun onReleasing() {
            eglCore.release()
            source.release()
            cropProcessor.release()
            filterProcessor.release()
            super.onReleasing()
        }
    }
    private lateinit var captureConfig: CameraConfig
    private lateinit var eglCore: EglCore
    /**
     * A default Channel has no buffer, so trySend only delivers when start() is already suspended
     * in receive(); the configured flag covers the case where configure finishes first.
     */
    private val configChannel = Channel<Boolean>()

    init {
        // set up the GL state on the scope's thread before the pipeline is used
        runBlocking(scope.coroutineContext) {
            eglCore = EglCore(null, 3)
            cropProcessor.configure(eglCore, scope)
            // The filter starts at 1x1; its real size arrives later through updateSize in
            // updateConfig.
            filterProcessor.start(1, 1, eglCore, scope)
            onReady?.invoke()
        }
    }

    private val configured = AtomicBoolean(false)
    fun configure(config: CameraConfig) {
        try {
            Log.d(TAG, "configure")
            updateConfig(config)
            if (this::captureConfig.isInitialized) {
                scope.launch {
                    source.prepare(captureConfig)
                    // Links the stages from the end backwards: crop renders into the filter's
                    // input surface, then the source renders into crop's input surface.
                    cropProcessor.setOutputSurface(filterProcessor.getInputSurface())
                    source.setOutputSurface(cropProcessor.getInputSurface())
                    // The flag is set before signalling, so a start() launched after this point
                    // skips the wait entirely.
                    configured.set(true)
                    configChannel.trySend(true)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception: $e")
        }
    }

    fun forceRender() {
        scope.launch {
            cropProcessor.forceRender()
        }
    }

    fun getCaptureConfig(): CameraConfig? {
        return if (this::captureConfig.isInitialized) captureConfig else null
    }

    fun setEnabled(enabled: Boolean) {
        scope.launch {
            filterProcessor.setFilterEnabled(enabled)
        }
    }

    fun updateFilter(filter: FilterV2?) {
        scope.launch {
            Log.d(TAG, "upFilterConfig")
            filterProcessor.setFilter(filter)
        }
    }

    fun getDrawnFrames() = cropProcessor.drawnFrames

    fun updateConfig(config: CameraConfig) {
        Log.d(TAG, "updateConfig: $config")
        var newConfig = config

        // replace ratio
        val ratio = newConfig.ratio
        // A NaN ratio, as from a 0/0 Rational, is replaced by the target size's aspect; for
        // example, 1920x1080 gives Rational(1920, 1080). targetSize is passed in both size
        // positions.
        if (ratio.isNaN()) {
            newConfig = CameraConfig(
                newConfig.facing,
                Rational(newConfig.targetSize.width, newConfig.targetSize.height),
                newConfig.rotation,
                newConfig.outputFps,
                newConfig.frameRate,
                newConfig.targetSize,
                newConfig.targetSize,
                newConfig.videoSize
            )
        }

        captureConfig = newConfig
        source.updateConfig(captureConfig)

        cropProcessor.updateConfig(captureConfig)

        // The filter's dimensions follow resultSize, not targetSize.
        val size = captureConfig.resultSize
        filterProcessor.updateSize(size.width, size.height)
    }

    fun setPreviewSurface(surface: Surface?) {
        filterProcessor.attachOutputSurface(surface)
    }

    fun pause() = source.pause()

    fun release() {
        Log.d(TAG, "release")
        scope.release()
    }

    fun resume() = source.resume()

    fun stop() {
        Log.d(TAG, "stop called")
        // Sending false wakes a start() that is waiting for configuration, so it returns without
        // starting the source.
        configChannel.trySend(false)
        source.stop()
    }

    fun start(onPreviewStarted: () -> Unit) {
        scope.launch {

            Log.d(TAG, "start called, configured = ${configured.get()}")
            // Without configuration, this suspends on the scope until configure() sends true or
            // stop() sends false.
            val continueStart = if (!configured.get()) {
                val proceed = configChannel.receive()
                Log.d(TAG, "done waiting for config continue = $proceed")
                proceed
            } else {
                true
            }

            if (!continueStart) {
                return@launch
            }

            source.start {
                if (source is BasePlayer) {
                    val videoWidth = source.videoWidth
                    val videoHeight = source.videoHeight

                    //set result ratio
                    val resultRatio = if (!captureConfig.ratio.isNaN() && !mirrored) {
                        captureConfig.ratio
                    } else {
                        Rational(videoWidth, videoHeight)
                    }

                    val resultSize = SizeUtils.cropToRatio(
                        Size(videoWidth, videoHeight),
                        resultRatio
                    )

                    // Rebuilds the config from the video: its dimensions in the first size
                    // position, the cropped size in the second, and the player's rotationDegrees,
                    // with frameRate and videoSize carried over.
                    val newConfig = CameraConfig(
                        Int.MAX_VALUE,
                        resultRatio,
                        source.rotationDegrees,
                        24,
                        captureConfig.frameRate,
                        Size(videoWidth, videoHeight),
                        resultSize,
                        captureConfig.videoSize,
                        null,
                        0
                    )
                    updateConfig(newConfig)
                }

                // Hands the source the current config again, which for non-player sources is the
                // only update made here, before reporting that the preview has started.
                source.updateConfig(captureConfig)
                onPreviewStarted()
            }
        }
    }

    companion object {
        private val TAG = CapturePipeline::class.java.simpleName
    }
}
