package co.miveza.pve.edit

import android.content.res.Resources
import android.opengl.Matrix
import app.gfx.GlBindings
import app.gfx.GlTexture
import app.gfx.Matrix4
import app.gfx.ShaderManager
import co.miveza.pve.edit.render.AdjustmentFilter
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D

/**
 * The adjustments as a GL filter over one input texture, 2D or external. The input is copied into
 * a 2D texture of the filter's size, which AdjustmentFilter draws, with the values that
 * BasicAdjustments.setToFilterWithIntensity gave it, into the bound framebuffer and viewport.
 * Everything but the values runs on the GL thread.
 */
open class AdjustmentsFilter(resources: Resources) {
    internal val shaders = ShaderManager().apply {
        register(COPY, COPY_SOURCE)
        register(OES_COPY, OES_COPY_SOURCE)
    }
    internal val adjustmentFilter = AdjustmentFilter(shaders)

    /**
     * Column-major transform of the drawn frame, which setupMatrix hands to the filter.
     */
    var matrix: FloatArray = DEFAULT_MATRIX.copyOf(16)

    private var external = false
    protected var textureId = 0
    protected var sampler = "texture"
    protected var unit = 0
    protected var copyInput = true
    private var width = 0
    private var height = 0
    private var flipped = false
    private var offscreen = false
    private var input: Texture2D? = null
    private var inputChanged = true
    private val renderTarget = GlRenderTarget()

    fun setTextureTarget(target: Int) {
        external = target == GlBindings.GL_TEXTURE_EXTERNAL_OES
    }

    /**
     * Compiles the copy of the input for its target (ShaderManager keeps it).
     */
    fun create() {
        shaders.get(if (external) OES_COPY else COPY)
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * The input texture and the copy shader's sampler that reads it.
     */
    fun setTexture(name: String, textureId: Int) {
        sampler = name
        this.textureId = textureId
    }

    fun setFlipped(flipped: Boolean) {
        this.flipped = flipped
    }

    /**
     * A frame drawn into a texture and read back comes out upside down against the screen, so
     * offscreen turns it once more.
     */
    fun setOffscreen(offscreen: Boolean) {
        this.offscreen = offscreen
    }

    /**
     * The input holds a new frame: it is copied again at the next draw.
     */
    fun beginFrame() {
        inputChanged = true
    }

    fun prepareDraw() = setupMatrix()

    /**
     * Hands matrix to the filter, flipped vertically when the frame would be drawn upside down.
     */
    open fun setupMatrix() {
        val transform = Matrix4()
        System.arraycopy(matrix, 0, transform.getValues(), 0, 16)
        if (flipped != offscreen) transform.scale(1f, -1f, 1f)
        adjustmentFilter.rotationMatrix = transform
    }

    /**
     * Without the filter's shader nothing is drawn.
     */
    fun draw() = adjustmentFilter.render(inputTexture(1, 1))

    /**
     * The input copied into a 2D texture of the filter's size, or of the default size while the
     * filter has none. Framebuffer and viewport are kept.
     */
    internal fun inputTexture(defaultWidth: Int, defaultHeight: Int): Texture2D {
        val w = if (width > 0) width else defaultWidth
        val h = if (height > 0) height else defaultHeight
        val texture = input ?: Texture2D(w, h).also { input = it }
        if (texture.width != w || texture.height != h) {
            texture.resize(w, h)
            inputChanged = true
        }
        if (inputChanged && copyInput) {
            inputChanged = false
            GlRenderTarget.execute {
                renderTarget.attach(texture, true)
                shaders.get(if (external) OES_COPY else COPY)?.draw {
                    if (external) {
                        GlTexture.bind(textureId, unit)
                    } else {
                        GlBindings.glActiveTexture(GlBindings.texture0 + unit)
                        GlBindings.glBindTexture(GlBindings.texture2d, textureId)
                    }
                    it.setInt(sampler, unit)
                }
            }
        }
        return texture
    }

    fun release() {
        adjustmentFilter.release()
        input?.release()
        input = null
        renderTarget.release()
    }

    companion object {
        val DEFAULT_MATRIX = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

        private const val COPY = "Copy-B4DA6871-3F9D-417B-BACE-04240B45186F"
        private const val OES_COPY = "OesCopy-4CF56FCE-35DC-4346-94FB-CE950DF26EAB"

        private const val COPY_SOURCE = """
        precision highp float;
        varying vec2 coord;
        uniform sampler2D texture;

        void main(){
            gl_FragColor = texture2D(texture, coord);
        }
    """

        private const val OES_COPY_SOURCE = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        varying vec2 coord;
        uniform samplerExternalOES texture;

        void main(){
            gl_FragColor = texture2D(texture, coord);
        }
    """
    }
}
