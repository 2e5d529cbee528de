/*
 * Wraps one GL 2D texture. The constructor generates a texture name, binds it on unit 0 with
 * linear filtering and edge clamping, then allocates storage from the given pixels or leaves it
 * empty. upload, update and resize each bind unit 0 and replace the whole level-0 image through
 * allocate, using the stored formats. Each of them therefore changes which texture unit 0 holds.
 * The companion builds textures from a bitmap, from a solid colour or from raw bytes.
 */
package co.miveza.pve.gl.utils

import android.graphics.Bitmap
import app.gfx.GlBindings
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A GL_TEXTURE_2D with its size and pixel format, linear and clamped to edge. Needs a current
 * context.
 */
class Texture2D private constructor(
    width: Int,
    height: Int,
    private val internalFormat: Int,
    private val format: Int,
    private val type: Int,
    pixels: Buffer?,
) {
    /**
     * RGBA, 8 bits a channel; the contents are undefined until drawn or uploaded.
     */
    constructor(width: Int, height: Int) :
        this(width, height, GlBindings.rgba8, GlBindings.rgba, GlBindings.unsignedByte, null)

    /**
     * Size changes only through upload and resize, and allocate reads it at call time.
     */
    var width = width
        private set
    var height = height
        private set
    var textureId = 0
        private set

    /**
     * Binding must come before allocate, since glTexImage2D writes to whatever texture is bound on
     * the active unit.
     */
    init {
        val ids = IntArray(1)
        GlBindings.glGenTextures(1, ids, 0)
        textureId = ids[0]
        bindWithParams(0, GlBindings.linear, GlBindings.linear, GlBindings.clampToEdge, GlBindings.clampToEdge)
        allocate(pixels)
    }

    fun bind(unit: Int) {
        GlBindings.glActiveTexture(GlBindings.texture0 + unit)
        GlBindings.glBindTexture(GlBindings.texture2d, textureId)
    }

    fun bindWithParams(unit: Int, minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        bind(unit)
        GlBindings.glTexParameteri(GlBindings.texture2d, GlBindings.texMinFilter, minFilter)
        GlBindings.glTexParameteri(GlBindings.texture2d, GlBindings.texMagFilter, magFilter)
        GlBindings.glTexParameteri(GlBindings.texture2d, GlBindings.texWrapS, wrapS)
        GlBindings.glTexParameteri(GlBindings.texture2d, GlBindings.texWrapT, wrapT)
    }

    /**
     * Takes the bitmap's size and pixels; for RGBA textures.
     */
    fun upload(bitmap: Bitmap) {
        // The new size is stored before allocate reads it, so the storage matches the bitmap.
        width = bitmap.width
        height = bitmap.height
        bind(0)
        allocate(pixelsOf(bitmap))
    }

    /**
     * The buffer holds width * height pixels in this texture's format, from its position.
     */
    fun update(buffer: ByteBuffer) {
        // Reallocates at the current size rather than updating part of the image, so the buffer's
        // contents replace the whole texture.
        bind(0)
        allocate(buffer)
    }

    /**
     * New storage when the size changes; the old contents are lost.
     */
    fun resize(width: Int, height: Int) {
        // A call with the same size returns at once and keeps the contents.
        if (width == this.width && height == this.height) return
        this.width = width
        this.height = height
        bind(0)
        allocate(null)
    }

    /**
     * Zeroing the id makes a second call do nothing; binding afterwards binds texture 0.
     */
    fun release() {
        if (textureId != 0) {
            GlBindings.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
    }

    private fun allocate(pixels: Buffer?) {
        GlBindings.glTexImage2D(GlBindings.texture2d, 0, internalFormat, width, height, 0, format, type, pixels)
    }

    companion object {
        fun fromBitmap(bitmap: Bitmap) = Texture2D(
            bitmap.width, bitmap.height, GlBindings.rgba8, GlBindings.rgba, GlBindings.unsignedByte, pixelsOf(bitmap))

        /**
         * Every pixel is the colour, channels in 0..1.
         */
        fun fromColor(width: Int, height: Int, r: Float, g: Float, b: Float, a: Float): Texture2D {
            // Each channel is clamped and rounded to the nearest byte: 0.5 gives 0.5*255+0.5 =
            // 128, stored as the signed byte -128, which GL reads as the unsigned value 128.
            val pixel = floatArrayOf(r, g, b, a).map { (it.coerceIn(0f, 1f) * 255f + 0.5f).toInt().toByte() }
            val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
            repeat(width * height) { pixel.forEach(buffer::put) }
            // Rewinds after the puts so that GL reads from the first pixel.
            buffer.position(0)
            return Texture2D(width, height, GlBindings.rgba8, GlBindings.rgba, GlBindings.unsignedByte, buffer)
        }

        fun create(width: Int, height: Int, internalFormat: Int, format: Int, type: Int, pixels: ByteBuffer) =
            Texture2D(width, height, internalFormat, format, type, pixels)

        /**
         * RGBA bytes, rows in the bitmap's order.
         */
        private fun pixelsOf(bitmap: Bitmap): ByteBuffer {
            // Other configs are copied to ARGB_8888, so the bytes are always 4 per pixel.
            val source = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
            val buffer = ByteBuffer.allocateDirect(source.rowBytes * source.height).order(ByteOrder.nativeOrder())
            source.copyPixelsToBuffer(buffer)
            buffer.position(0)
            // Only the temporary copy is recycled; the caller's bitmap is left alone.
            if (source !== bitmap) source.recycle()
            return buffer
        }
    }
}
