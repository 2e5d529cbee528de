/*
 * Takes frames from a SurfaceTexture, runs them through the inherited OpenGL filter pipeline and
 * draws them onto an output window surface that can be attached or removed at any time. Call
 * initialize, then createSurface, then give the returned Surface to a frame producer. Each new
 * frame triggers onFrame, which launches drawing in the given coroutine scope, and output surface
 * changes launch in the same scope. A 1x1 offscreen surface supplies a current EGL context while
 * no output is attached.
 */
package co.miveza.pve.edit.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

import app.egl.EglCore
import app.egl.OffscreenSurface
import app.egl.WindowSurface

import app.gfx.GlTexture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SurfaceTextureRenderer(context: Context) : OpenGLRenderer(context),
    SurfaceTexture.OnFrameAvailableListener {

    /**
     * Counts frames drawn to the output surface.
     */
    var drawnFrames: Long = 0
        private set
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = 0
    private var offscreenSurface: OffscreenSurface? = null
    private var outputSurface: WindowSurface? = null
    private lateinit var eglCore: EglCore
    private lateinit var coroutineScope: CoroutineScope

    public fun initialize(width: Int, height: Int, eglCore: EglCore, coroutineScope: CoroutineScope) {
        this.eglCore = eglCore
        this.coroutineScope = coroutineScope
        // Sets the base size that createSurface later uses as the SurfaceTexture buffer size, so
        // this call must come first.
        updateSize(width, height)
    }

    fun onFrame(surfaceTexture: SurfaceTexture?) {
        coroutineScope.launch {
            try {
                if (outputSurface != null) {
                    // The output surface's context must be current before updateTexImage and the
                    // draw calls.
                    outputSurface?.makeCurrent()

                    // update input frame
                    surfaceTexture?.updateTexImage()

                    // Call OpenGL ES commands to draw frames.
                    renderFilterToScreen()
                    if (surfaceTexture != null) {
                        // Passes the producer's frame timestamp on to the output surface.
                        outputSurface?.setPresentationTime(surfaceTexture.timestamp)
                    }
                    outputSurface?.swapBuffers()

                    drawnFrames++
                } else {
                    // Discard all stored frames if no output surface
                    offscreenSurface?.makeCurrent();
                    surfaceTexture?.updateTexImage();
                }
            } catch (ex: java.lang.Exception) {
                // A failing frame is logged and skipped, so the coroutine does not end with an
                // exception.
                Log.w(TAG, "onFrameAvailable", ex)
            }
        }
    }

    /**
     * Attach the real output surface that the user wants to write to.
     */
    fun attachOutputSurface(surface: Surface?): Job {
        Log.d(TAG, "setting output surface $surface")
        // The returned Job lets callers wait until the old surface is released and the new one
        // exists; passing null only detaches.
        return coroutineScope.launch {
            outputSurface?.release()
            outputSurface = null

            // Create a window surface, and attach it to the Surface we received.
            surface?.let {
                outputSurface = WindowSurface(eglCore, surface, true)
            }
        }
    }

    fun createSurface(): Surface {
        try {
            offscreenSurface = OffscreenSurface(eglCore, 1, 1)
        } catch (ex: Exception) {
            offscreenSurface = null
        }
        offscreenSurface?.makeCurrent()

        val texture = GlTexture()
        texture.create(0)
        textureId = texture.id

        surfaceTexture = SurfaceTexture(textureId)

        // The arguments are the texture id, generateTexture and enableSegmentation, matching the
        // parameters of ThumbnailRenderer's override.
        initRenderer(textureId, true, true)

        val inputSurface: Surface
        if (surfaceTexture != null) {
            surfaceTexture?.setOnFrameAvailableListener(this)
            surfaceTexture?.setDefaultBufferSize(width, height)
            inputSurface = Surface(surfaceTexture)
        } else {
            throw RuntimeException()
        }

        return inputSurface
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        onFrame(surfaceTexture)
    }

    override fun release() {
        super.release()
        outputSurface?.release()
        outputSurface = null
        surfaceTexture?.release()
        surfaceTexture = null
        offscreenSurface?.release()
        offscreenSurface = null
    }

    companion object {
        private val TAG = SurfaceTextureRenderer::class.java.simpleName
    }

    override fun updateSize(width: Int, height: Int) {
        super.updateSize(width, height)
        // Also resizes the incoming buffers. Before createSurface there is no SurfaceTexture, so
        // only the base size changes.
        surfaceTexture?.setDefaultBufferSize(width, height)
    }
}
