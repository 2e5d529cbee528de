/*
 * Feeds video frames from a SurfaceTexture, backed by an external OES texture, through an
 * AdjustmentsV2Filter into one of a pair of offscreen textures, then draws that pair's output
 * texture onto an EGL window surface. configure must run before getInputSurface, because that
 * method and setOutputSurface read the late-initialised eglCore and the stored size.
 * getInputSurface builds the GL objects on a 1x1 internal surface. onFrameAvailable and
 * setOutputSurface then run their GL work as coroutines on the configured scope. The setters only
 * change shared fields (preset, intensity, needOriginal, size), and each frame reads them.
 */
package co.miveza.pve.edit

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES30
import android.util.Log
import android.view.Surface
import egl.EglCore
import egl.EglSurface
import egl.InternalSurface
import gl.Fbo
import gl.ShaderManager
import gl.TextureGen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Renderer(private val context: Context) : SurfaceTexture.OnFrameAvailableListener {
    companion object {
        private val TAG = Renderer::class.java.simpleName

        private const val X_PADDING_FACTOR = 0.25f
        private const val Y_PADDING_FACTOR = 0.25f
        private const val DEFAULT_WIDTH_SCALE_FACTOR = 0.13333334f
    }

    // Watermarks are not applied; assigned values are ignored.
    var watermark: Watermark? = null
        set(value) {}

    /**
     * Texture name generated in getInputSurface; the SurfaceTexture writes frames into it and the
     * filter reads it as its "texture" uniform.
     */
    private var inputTextureId: Int = 0
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Read by getInputSurface and setOutputSurface, so calling either before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eglCore: EglCore
    /**
     * Null until setOutputSurface receives a surface, and again after it receives null; while
     * null, frames are taken off the queue but not drawn.
     */
    private var eglSurface: EglSurface? = null
    private var internalSurface: InternalSurface? = null

    private var adjustmentsV2Filter: AdjustmentsV2Filter? = null
    /**
     * Set through setFilterEnabled; when true, each frame draws the unadjusted image and skips
     * setSize and prepare.
     */
    private var needOriginal: Boolean = false

    private var dualBuffer: DualBuffer? = null

    /**
     * Render size shared by the dual buffer, the filter, the viewport and the SurfaceTexture's
     * default buffer size.
     */
    private var width: Int = 0
    private var height: Int = 0

    private lateinit var coroutineScope: CoroutineScope

    /**
     * Preset copied into adjustmentsV2Filter whenever the filter is created, the preset changes or
     * its intensity changes.
     */
    private var currentFilter: FilterV2? = null

    // Recreates the buffer pair whenever the render size changed.
    private fun getDualBuffer(): DualBuffer {
        // The pair is created lazily on the first drawn frame. For example, after updateSize(1280,
        // 720) replaces 1920x1080, the old pair is released before a 1280x720 pair is made.
        val buffer = dualBuffer
        if (buffer == null) {
            dualBuffer = DualBuffer.create(width, height)
        } else if (width != buffer.width || height != buffer.height) {
            buffer.release()
            dualBuffer = DualBuffer.create(width, height)
        }
        // Not null here: both branches assign it, and if the size is unchanged the existing pair
        // remains.
        return dualBuffer!!
    }

    /**
     * Stores the core and scope before sizing, so later GL calls have both.
     */
    fun configure(width: Int, height: Int, eglCore: EglCore, coroutineScope: CoroutineScope) {
        this.eglCore = eglCore
        this.coroutineScope = coroutineScope
        updateSize(width, height)
    }

    fun getInputSurface(): Surface {
        // A 1x1 offscreen surface gives the setup below a current context. If it can't be created,
        // the exception is swallowed and setup runs on whatever context is current.
        internalSurface = try {
            InternalSurface(eglCore, 1, 1)
        } catch (ex: Exception) {
            null
        }
        internalSurface?.makeCurrent()

        // bkgndCrop selects a sub-rectangle of the background. With (0.25, 0, 0.5, 1), coord.x
        // from 0 to 1 samples the background from 0.25 to 0.75.
        mShaderManager.addShader(
            "Blend-BF284C2E-6314-443A-B9CD-6E31A07D1F41",
            """
        precision highp float;
        varying vec2 coord;
        uniform sampler2D texture;
        uniform sampler2D overlay;
        uniform vec4 bkgndCrop; // x: xoffset, y : yoffset, z: width, w: height
        
        void main(){
            vec2 bkgndCoord = vec2(bkgndCrop.x + bkgndCrop.z * coord.x, bkgndCrop.y + bkgndCrop.w * coord.y);
            vec4 bkgnd = texture2D(texture, bkgndCoord);
            vec4 fore = texture2D(overlay, coord);
            gl_FragColor = vec4(mix(fore.rgb, bkgnd.rgb, fore.a), 1.0);
        }
    """
        )

        // Pass-through shader that samples the texture unchanged.
        mShaderManager.addShader(
            "Copy-B4DA6871-3F9D-417B-BACE-04240B45186F", """
        precision highp float;
        varying vec2 coord;
        uniform sampler2D texture;
        
        void main(){
            gl_FragColor = texture2D(texture, coord);
        }
    """
        )

        val filter = AdjustmentsV2Filter(context.resources)

        val texture = TextureGen().apply {
            generate(0)
        }
        inputTextureId = texture.id
        // apply stores the SurfaceTexture in the field and also keeps it in the local used below.
        val surfaceTexture = SurfaceTexture(inputTextureId).apply {
            this@Renderer.surfaceTexture = this
        }

        // Frames from a SurfaceTexture arrive as external textures, so the filter samples with the
        // OES target and external input.
        filter.setTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        filter.setup()

        filter.setSize(width, height)
        filter.setUniform("texture", inputTextureId)
        filter.setExternalInput(true)

        adjustmentsV2Filter = filter

        // A preset set through setFilter before this call is applied now.
        currentFilter?.let {
            it.setToFilterWithIntensity(filter)
        }

        surfaceTexture.setOnFrameAvailableListener(this)
        // Producer frames then arrive at the render size; updateSize keeps this in step later.
        surfaceTexture.setDefaultBufferSize(width, height)

        fbo = Fbo()

        return Surface(surfaceTexture)
    }

    private var fbo: Fbo? = null

    private val mShaderManager: ShaderManager = ShaderManager()

    /**
     * Runs the frame's GL work as a coroutine on the configured scope. Any exception is only
     * logged, so one bad frame leaves later frames unaffected.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        coroutineScope.launch {
            try {
                if (eglSurface == null) {
                    // No output surface yet: consume the frame on the internal surface.
                    internalSurface?.makeCurrent()
                    // The frame is still latched, so the queue keeps moving while no output
                    // surface exists.
                    surfaceTexture.updateTexImage()
                } else {
                    eglSurface?.let {
                        with(it) {
                            makeCurrent()

                            surfaceTexture.updateTexImage()

                            val dualBuffer = getDualBuffer()

                            if (needOriginal) {
                                fbo?.bind(dualBuffer.workingTexture, true)

                                adjustmentsV2Filter?.drawOriginal()
                            } else {
                                adjustmentsV2Filter?.apply {
                                    // Size is set on every frame, so a change from updateSize
                                    // takes effect on the next frame.
                                    setSize(this@Renderer.width, this@Renderer.height)
                                    prepare()
                                }

                                // The filtered frame goes into the working texture of the pair,
                                // not to the window.
                                fbo?.bind(dualBuffer.workingTexture, true)
                                adjustmentsV2Filter?.draw()
                            }

                            // drawToScreen reads outputTexture after this flip, so moving the flip
                            // changes which texture of the pair is shown.
                            dualBuffer.flip()

                            fbo?.unbind()

                            // After unbinding the FBO, the viewport is set again to the full
                            // render size for the window pass.
                            GLES30.glViewport(0, 0, this@Renderer.width, this@Renderer.height)

                            adjustmentsV2Filter?.drawToScreen(dualBuffer.outputTexture.id)

                            // Carries the SurfaceTexture's frame timestamp, in nanoseconds, to the
                            // output surface.
                            setPresentationTime(surfaceTexture.timestamp)

                            swapBuffers()
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "onFrameAvailable", ex)
            }
        }
    }

    /**
     * Each field is nulled after release, so a repeated call does nothing for those objects.
     */
    fun release() {
        surfaceTexture?.release()
        surfaceTexture = null

        eglSurface?.release()
        eglSurface = null

        adjustmentsV2Filter?.let {
            it.release()
        }
        adjustmentsV2Filter = null

        internalSurface?.release()
        internalSurface = null
    }

    /**
     * A null preset resets the filter. Both paths mark the filter dirty, and if the filter doesn't
     * exist yet, getInputSurface applies the stored preset.
     */
    fun setFilter(filter: FilterV2?) {
        currentFilter = filter
        if (filter == null) {
            adjustmentsV2Filter?.reset()
        } else {
            adjustmentsV2Filter?.let {
                filter.setToFilterWithIntensity(it)
            }
        }

        adjustmentsV2Filter?.setDirty(true)
    }

    fun setFilterEnabled(enabled: Boolean) {
        // Read on the next frame; no redraw is requested here.
        needOriginal = !enabled
    }

    /**
     * The intensity is stored on the preset and then copied into the filter. This does nothing
     * when no preset is set.
     */
    fun setFilterIntensity(intensity: Double) {
        currentFilter?.let {
            it.setFilterIntensity(intensity)
            adjustmentsV2Filter?.let { f ->
                it.setToFilterWithIntensity(f)
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the swap. The old EGL surface is released first, and
     * a null surface leaves frames going to the internal surface.
     */
    fun setOutputSurface(surface: Surface?): Job {
        Log.d(TAG, "setting output surface $surface")
        return coroutineScope.launch {
            eglSurface?.release()
            eglSurface = null

            if (surface != null) {
                eglSurface = EglSurface(eglCore, surface, true)
            }
        }
    }

    /**
     * The dual buffer is not resized here; getDualBuffer recreates it on the next drawn frame.
     */
    fun updateSize(width: Int, height: Int) {
        this.width = width
        this.height = height

        surfaceTexture?.setDefaultBufferSize(width, height)
    }
}
