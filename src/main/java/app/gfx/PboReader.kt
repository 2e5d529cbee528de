/*
 * Reads the current framebuffer into Bitmaps through two pixel-pack buffers used in turn. Each
 * readPixels sends glReadPixels into one buffer, then maps a buffer and copies its bytes into a
 * new ARGB_8888 bitmap. All calls need a current GLES 3 context on the calling thread.
 */
package app.gfx

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES30

class PboReader(val width: Int, val height: Int) {
    private val buffers: IntArray = IntArray(2){0}
    private var readCount = 0
    private var bufferIndex = 0

    init {
        GLES20.glGenBuffers(buffers.size, buffers, 0)
        for (i in buffers.indices) {
            // RGBA at 4 bytes per pixel; 100x100 gives 40000 bytes.
            val size = width * height * 4

            bindBuffer(i)
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, size, null, GLES30.GL_STREAM_READ)
        }
        unbind()
    }

    fun release() = GLES20.glDeleteBuffers(buffers.size, buffers, 0)

    fun unbind() = GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0)
    fun bindCurrent() = bindBuffer(bufferIndex)
    fun bindBuffer(index: Int) = GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.buffers[index])

    fun readPixels(): Bitmap {
        bindCurrent()

        // With a pack buffer bound, the last argument is a byte offset into it, so the pixels go
        // to the buffer.
        GLES30.glReadPixels(
                0, 0, this.width, this.height,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE,
                0
        )

        // Trace: call 1 reads into buffer 0 and maps 0; call 2 reads into 1 and maps 0; call 3
        // reads into 0 and maps 1. After the first call, each bitmap holds the frame read by the
        // previous call.
        if (readCount++ < buffers.size) {
            bindBuffer(0)
        } else {
            bindBuffer((bufferIndex + 1) % buffers.size)
        }

        bufferIndex = (bufferIndex + 1) % buffers.size

        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(
                GLES30.glMapBufferRange(
                        GLES30.GL_PIXEL_PACK_BUFFER,
                        0,
                        width * height * 4,
                        GLES30.GL_MAP_READ_BIT
                )
        )
        // The buffer must be unmapped before GL uses it again.
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER)

        unbind()

        return bitmap
    }
}
