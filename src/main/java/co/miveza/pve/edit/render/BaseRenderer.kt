package co.miveza.pve.edit.render

import android.content.Context
import android.graphics.Bitmap
import app.gfx.GlBindings
import app.gfx.Matrix4
import app.segmentation.SegmentationProcessor
import co.miveza.pve.edit.AdjustmentsV2Filter
import co.miveza.pve.edit.BasicAdjustments
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D

/**
 * Draws an input texture through a filter's adjustments into a bitmap or a rectangle of the bound
 * framebuffer, at the renderer's size. Every call runs on the thread whose GL context is current.
 */
open class BaseRenderer(context: Context) {
    protected val filter = AdjustmentsV2Filter(context.resources)
    private val renderTarget = GlRenderTarget()
    private var outputTexture: Texture2D? = null
    private var segmentation: SegmentationProcessor? = null
    private var segmentationEnabled = false
    private var autoSegmentation = false

    var width = 0
        private set
    var height = 0
        private set

    /**
     * generateTexture: textureId names an external (OES) texture, which is copied into a 2D
     * texture of the renderer's own; otherwise it names a 2D texture, copied the same way.
     */
    open fun initRenderer(textureId: Int, generateTexture: Boolean, enableSegmentation: Boolean) {
        filter.setInputTexture(
            textureId, if (generateTexture) GlBindings.GL_TEXTURE_EXTERNAL_OES else GlBindings.texture2d)
        filter.init()
        segmentationEnabled = enableSegmentation
    }

    open fun updateSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        filter.setSize(width, height)
    }

    /**
     * The input holds a new frame: it is copied again before the next draw.
     */
    open fun normalizeInputTexture() = filter.prepare()

    /**
     * On: renderToBitmap segments each input first.
     */
    fun setAutoSegmentation(enabled: Boolean) {
        autoSegmentation = enabled
    }

    /**
     * Takes the input's new frame and, with segmentation on, segments it, so its mask is ready
     * before the draws.
     */
    fun prepareForMask() {
        normalizeInputTexture()
        if (!segmentationEnabled) return
        val input = filter.inputTexture(width, height)
        val (maskWidth, maskHeight) = SegmentationProcessor.computeShortEdgeSize(input.width, input.height)
        val processor = segmentation?.takeIf { it.width == maskWidth && it.height == maskHeight }
            ?: SegmentationProcessor(maskWidth, maskHeight, filter.shaders).also {
                segmentation?.release()
                segmentation = it
            }
        processor.segment(input)
        processor.awaitResultTexture()
    }

    /**
     * The filter's values at its own intensity; null resets the adjustments.
     */
    fun setFilter(filter: BasicAdjustments?) {
        if (filter == null) {
            this.filter.adjustmentFilter.reset()
        } else {
            filter.setToFilterWithIntensity(this.filter, filter.filterIntensity)
        }
    }

    /**
     * Draws into x, y, width, height of the bound framebuffer, the frame placed by matrix; clear
     * clears the framebuffer first.
     */
    fun renderToFrameBuffer(x: Int, y: Int, width: Int, height: Int, matrix: Matrix4, clear: Boolean) {
        if (clear) {
            GlBindings.glClearColor(0f, 0f, 0f, 0f)
            GlBindings.glClear(GlBindings.colorBufferBit)
        }
        filter.adjustmentFilter.mvpMatrix = matrix
        filter.apply()
        filter.drawAt(x, y, width, height)
    }

    /**
     * Rows come in the input's order, so a bitmap that was uploaded comes back upright.
     */
    open fun renderToBitmap(): Bitmap {
        if (autoSegmentation) prepareForMask() else normalizeInputTexture()
        val output = outputTexture?.apply { resize(width, height) }
            ?: Texture2D(width, height).also { outputTexture = it }
        renderTarget.attach(output, true)
        renderToFrameBuffer(0, 0, width, height, Matrix4.identity(), false)
        val bitmap = renderTarget.readBitmap(width, height)
        renderTarget.detach()
        return bitmap
    }

    open fun release() {
        filter.release()
        outputTexture?.release()
        outputTexture = null
        renderTarget.release()
        segmentation?.release()
        segmentation = null
    }
}
