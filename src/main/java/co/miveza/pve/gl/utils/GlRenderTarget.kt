package co.miveza.pve.gl.utils

import android.graphics.Bitmap
import app.gfx.GlBindings
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A framebuffer that draws into the attached Texture2D. The Boolean of attach and bindTarget is
 * clear: true fills the texture with the clear colour first.
 */
class GlRenderTarget {
    private var framebufferId = 0
    private val clearColor = floatArrayOf(0f, 0f, 0f, 0f)

    fun setClearColor(r: Float, g: Float, b: Float, a: Float) {
        clearColor[0] = r
        clearColor[1] = g
        clearColor[2] = b
        clearColor[3] = a
    }

    /**
     * Draws go into the texture from here on, with the viewport set to its size.
     */
    fun attach(texture: Texture2D, clear: Boolean) {
        if (framebufferId == 0) {
            val ids = IntArray(1)
            GlBindings.glGenFramebuffers(1, ids, 0)
            framebufferId = ids[0]
        }
        GlBindings.glBindFramebuffer(GlBindings.framebuffer, framebufferId)
        GlBindings.glFramebufferTexture2D(
            GlBindings.framebuffer, GlBindings.colorAttachment0, GlBindings.texture2d, texture.textureId, 0)
        GlBindings.glViewport(0, 0, texture.width, texture.height)
        if (clear) {
            GlBindings.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
            GlBindings.glClear(GlBindings.colorBufferBit)
        }
    }

    /**
     * Null goes back to the default framebuffer.
     */
    fun bindTarget(texture: Texture2D?, clear: Boolean) = texture?.let { attach(it, clear) } ?: detach()

    fun detach() = GlBindings.glBindFramebuffer(GlBindings.framebuffer, 0)

    /**
     * RGBA bytes of the bound framebuffer from its lower left corner.
     */
    fun readPixels(width: Int, height: Int, buffer: ByteBuffer) =
        GlBindings.glReadPixels(0, 0, width, height, GlBindings.rgba, GlBindings.unsignedByte, buffer)

    /**
     * GL's bottom row comes first, so the bitmap is upside down.
     */
    fun readBitmap(width: Int, height: Int): Bitmap {
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        readPixels(width, height, buffer)
        buffer.position(0)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(buffer) }
    }

    fun release() {
        if (framebufferId != 0) {
            GlBindings.glDeleteFramebuffers(1, intArrayOf(framebufferId), 0)
            framebufferId = 0
        }
    }

    companion object {
        /**
         * Runs block now on this thread, then restores the framebuffer and viewport bound before.
         */
        fun execute(block: () -> Unit) {
            val framebuffer = IntArray(1)
            val viewport = IntArray(4)
            GlBindings.glGetIntegerv(GlBindings.framebufferBinding, framebuffer, 0)
            GlBindings.glGetIntegerv(GlBindings.viewport, viewport, 0)
            try {
                block()
            } finally {
                GlBindings.glBindFramebuffer(GlBindings.framebuffer, framebuffer[0])
                GlBindings.glViewport(viewport[0], viewport[1], viewport[2], viewport[3])
            }
        }
    }
}
