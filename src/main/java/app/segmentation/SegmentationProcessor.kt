/*
 * Runs streaming selfie segmentation on GPU frames and exposes the person mask as a single-channel
 * texture. segment draws the given texture into an owned width×height texture, reads it back into
 * an ARGB bitmap and hands it to ML Kit under a fresh latch. The listeners convert the mask into a
 * byte buffer, mark it dirty and release the latch. awaitResultTexture blocks on that latch and
 * uploads the buffer, so segment must come before it for each frame, and texture uploads happen on
 * the thread calling awaitResultTexture. release frees the GL objects and closes the segmenter.
 */
package app.segmentation

import android.graphics.Bitmap
import android.util.Log
import app.gfx.GlBindings
import app.gfx.ShaderManager
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch

class SegmentationProcessor(
    val width: Int,
    val height: Int,
    shaderManager: ShaderManager
) {
    companion object {
        private const val DEFAULT_MIN_EDGE_LENGTH = 256
        private const val DEFAULT_MAX_EDGE_LENGTH = 256

        /**
         * Fits the long side to longEdgeSize, keeps the aspect ratio and truncates the other side:
         * 1280×720 with 256 gives 256×144. A square input takes the else branch and yields
         * longEdgeSize on both sides.
         */
        fun computeLongEdgeSize(width: Int, height: Int, longEdgeSize: Int): Pair<Int, Int> {
            val ratio = width.toFloat() / height.toFloat()
            val maskWidth: Int
            val maskHeight: Int
            if (ratio > 1f) {
                maskWidth = longEdgeSize
                maskHeight = (longEdgeSize / ratio).toInt()
            } else {
                maskHeight = longEdgeSize
                maskWidth = (longEdgeSize * ratio).toInt()
            }
            return Pair(maskWidth, maskHeight)
        }

        /**
         * Fits the short side instead, so the long side grows past shortEdgeSize: 1280×720 with
         * 256 gives 455×256, since 256×1.777… = 455.1 truncates to 455.
         */
        fun computeShortEdgeSize(
            width: Int,
            height: Int,
            shortEdgeSize: Int = DEFAULT_MIN_EDGE_LENGTH
        ): Pair<Int, Int> {
            val ratio = width.toFloat() / height.toFloat()
            val maskWidth: Int
            val maskHeight: Int
            if (ratio > 1f) {
                maskHeight = shortEdgeSize
                maskWidth = (shortEdgeSize * ratio).toInt()
            } else {
                maskWidth = shortEdgeSize
                maskHeight = (shortEdgeSize / ratio).toInt()
            }
            return Pair(maskWidth, maskHeight)
        }
    }

    private val inputTexture = Texture2D(width, height)
    private val renderTarget = GlRenderTarget()
    /**
     * Four bytes per pixel, matching the ARGB_8888 bitmap that the read-back is copied into.
     */
    private val byteBuffer = ByteBuffer.allocate(width * height * 4)
    private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private val shaderManagerRef = WeakReference(shaderManager)

    private var resultTexture: Texture2D? = null

    /**
     * These start at the frame size, so a failure before any successful mask still fills a
     * width×height zero mask.
     */
    private var maskWidth = width
    private var maskHeight = height

    private var latch: CountDownLatch? = null
    private var maskBuffer: ByteBuffer? = null
    /**
     * Set by either listener and cleared on upload, so each mask reaches the texture once even if
     * awaitResultTexture is called repeatedly.
     */
    private var dirty = false

    private val segmenter = Segmentation.getClient(
        SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
            .enableRawSizeMask()
            .build()
    )

    /**
     * Waits for the pending segmentation and uploads a new mask into the result texture.
     */
    fun awaitResultTexture(): Texture2D? {
        // With no segment call yet the latch is null, and this returns the current texture, null
        // at first, without waiting.
        latch?.await()
        if (dirty) {
            dirty = false
            maskBuffer?.let {
                if (resultTexture == null) {
                    // The texture is created with the size of the first uploaded mask, and later
                    // masks go through update on this same texture.
                    resultTexture = Texture2D.create(
                        maskWidth, maskHeight,
                        GlBindings.alpha, GlBindings.alpha,
                        GlBindings.unsignedByte, it
                    )
                } else {
                    resultTexture!!.update(it)
                }
            }
        }
        return resultTexture
    }

    fun segment(inputTexture: Texture2D) {
        renderToBitmap(inputTexture)

        // The latch is set before processing starts, so a listener that fires quickly still counts
        // down the latch that awaitResultTexture waits on.
        latch = CountDownLatch(1)
        processBitmap(bitmap, 0)
    }

    fun renderToBitmap(texture: Texture2D) {
        renderTarget.attach(this.inputTexture, true)
        // If the shader manager has been collected or has no such layer, nothing is drawn into
        // inputTexture before the read-back.
        shaderManagerRef.get()?.get("Copy-B4DA6871-3F9D-417B-BACE-04240B45186F")?.let { layer ->
            layer.draw {
                texture.bind(0)
                it.setInt("texture", 0)
            }
        }


        // clear resets the position so readPixels writes from the start of the buffer each frame.
        byteBuffer.clear()
        renderTarget.readPixels(width, height, byteBuffer)
        renderTarget.detach()
        bitmap.copyPixelsFromBuffer(byteBuffer)
    }

    fun processBitmap(bitmap: Bitmap, rotation: Int) {
        val startTime = System.currentTimeMillis()
        val task = segmenter.process(bitmap, rotation)
        task.addOnSuccessListener { mask ->
            Log.d("Segmentation", "internal mlkit:" + (System.currentTimeMillis() - startTime) + "ms")
            val maskBufferTemp = mask.buffer
            maskWidth = mask.width
            maskHeight = mask.height
            val maskBufferSize = maskWidth * maskHeight
            // The buffer is reused when its capacity still matches the mask size; otherwise a new
            // direct buffer is allocated for the texture upload.
            if (maskBuffer != null && maskBuffer!!.capacity() == maskBufferSize) {
                maskBuffer!!.clear()
            } else {
                maskBuffer = ByteBuffer.allocateDirect(maskBufferSize)
            }
            maskBuffer?.apply {
                for (i in 0 until maskBufferSize) {
                    // Each mask float, a confidence from 0 to 1, is scaled to a byte: 0.5 becomes
                    // 127, and 1.0 becomes 255, stored as byte -1.
                    val value = (maskBufferTemp.float * 255f).toInt().toByte()
                    put(value)
                }
                // flip sets the limit to the bytes written and rewinds, so the upload reads the
                // whole mask from position 0.
                flip()
            }
            dirty = true
            latch?.countDown()
        }.addOnFailureListener { e ->
            e.printStackTrace()
            // A failed frame yields an all-zero mask at the last known size and still counts down
            // the latch, so awaitResultTexture does not block.
            val emptyMaskBufferSize = maskWidth * maskHeight
            if (maskBuffer != null && maskBuffer!!.capacity() == emptyMaskBufferSize) {
                maskBuffer!!.clear()
            } else {
                maskBuffer = ByteBuffer.allocateDirect(emptyMaskBufferSize)
            }
            maskBuffer?.apply {
                for (i in 0 until emptyMaskBufferSize) {
                    val value = 0.toByte()
                    put(value)
                }
                flip()
            }
            dirty = true
            latch?.countDown()
        }

    }


    fun release() {
        renderTarget.release()

        inputTexture.release()
        resultTexture?.release()

        segmenter.close()
    }

}
