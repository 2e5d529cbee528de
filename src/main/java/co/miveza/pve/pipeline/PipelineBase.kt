/*
 * Holds a frame source together with the EGL core and capture configuration it runs under, and
 * runs its work on a private ThreadScope. start creates the EGL core; updateConfig, startProducer,
 * pauseSource and whenReady then queue work on that scope. release tears everything down through
 * the scope's onReleasing hook, which calls back into the subclass through onEglRelease.
 * Subclasses react to configuration changes through onConfigUpdated.
 */
package co.miveza.pve.pipeline

import android.util.Log
import android.util.Rational
import android.util.Size
import camera.CameraProducer
import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.utils.ThreadScope
import app.egl.EglCore
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import player.BasePlayer

abstract class PipelineBase(private val source: FrameSource) {
    private lateinit var eglCore: EglCore
    private lateinit var captureConfig: CameraConfig
    fun getEglCore(): EglCore {
        return eglCore
    }

    fun setEglCore(it: EglCore) {
        this.eglCore = it
    }

    fun getCaptureConfig(): CameraConfig {
        return captureConfig
    }

    open fun configure(config: CameraConfig) {
        Log.d(TAG, "configure")
        setCaptureConfig(config)
        source.configure(getCaptureConfig())
    }

    fun setCaptureConfig(config: CameraConfig) {
        this.captureConfig = config
    }

    fun hasEglCore() = ::eglCore.isInitialized;

    fun getSource(): FrameSource {
        return source;
    }

    /**
     * Teardown runs only if start created an EGL core. The source is released first, then the
     * subclass frees its own resources, and the EGL core goes last, so the subclass cleanup still
     * has it.
     */
    private val scope : ThreadScope = object : ThreadScope() {
        override suspend fun onReleasing() {
            if(::eglCore.isInitialized) {
                source.release();
                onEglRelease()
                getEglCore().release()
            }
            super.onReleasing();
        }
    };

    fun getScope(): ThreadScope {
        return scope;
    }

    open fun start() {
        Log.d(TAG, "start")
        // Blocks the caller until the EGL core exists, so code after super.start in a subclass can
        // read it.
        runBlocking(scope.coroutineContext) {
            setEglCore(EglCore(null, 3))
        }
        Log.d(TAG, "start done")
    }

    fun startProducer() {
        scope.launch {
            source.start();
        }
    }

    abstract fun onConfigUpdated();

    abstract fun onEglRelease();

    fun updateConfig(config: CameraConfig) {
        scope.launch {
            Log.d(TAG, "updateConfig")
            // Before start has run, the new config is dropped entirely rather than stored.
            if (hasEglCore()) {
                setCaptureConfig(config)
                source.applyConfig(getCaptureConfig())
                onConfigUpdated()
            }
        }
    }

    fun release() {
        scope.release();
    }

    companion object {
        private val TAG= PipelineBase::class.java.simpleName
    }

    fun whenReady(callback: (Boolean) -> Unit) {
        scope.launch {
            if(source is CameraProducer) {
                source.observe {
                    callback(it)
                }
            }
            else if(source is BasePlayer) {
                // once a player is ready, the pipeline is reconfigured to the video's size
                source.observe {
                    if(it) {
                        // For a 1920x1080 video this requests sizes 1920x1080 and 1080x1080.
                        // updateConfig only queues the change, so the callback below may run
                        // before the change is applied.
                        updateConfig(CameraConfig(Int.MAX_VALUE, Rational(1,1), source.rotation, 24, 0,
                            Size(source.videoWidth, source.videoHeight), Size(
                                source.videoWidth.coerceAtMost(source.videoHeight),
                                source.videoWidth.coerceAtMost(source.videoHeight)), 0))
                    }
                    callback(it)
                }
            }
        }
    }

    fun pauseSource() {
        scope.launch {
            source.pause();
        }
    }
}
