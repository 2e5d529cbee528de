/*
 * Holds at most one pending bitmap and takes ownership of it. A replaced bitmap is recycled. The
 * pending one is uploaded into the renderer's own input texture and then recycled, either on
 * request or just before rendering.
 */
package co.miveza.pve.edit.render

import android.content.Context
import android.graphics.Bitmap

import co.miveza.pve.gl.utils.Texture2D

class ThumbnailRenderer(context: Context) : BaseRenderer(context) {
    private var hasPendingBitmap = false
    private var pendingBitmap: Bitmap? = null

    fun submitBitmap(bitmap: Bitmap) {
        // Resubmitting the same instance does not recycle it.
        if (pendingBitmap != bitmap) {
            pendingBitmap?.recycle()
        }
        pendingBitmap = bitmap
        hasPendingBitmap = true
    }

    fun uploadPendingBitmap() {
        if (hasPendingBitmap) {
            pendingBitmap?.run {
                inputTexture.upload(this)

                updateSize(inputTexture.width, inputTexture.height)
                normalizeInputTexture()
                recycle()
            }

            pendingBitmap = null
            hasPendingBitmap = false
        }
    }

    private lateinit var inputTexture: Texture2D

    override fun initRenderer(
        textureId: Int,
        generateTexture: Boolean,
        enableSegmentation: Boolean
    ) {
        // A 1x1 starting texture; the textureId and generateTexture values passed in are ignored.
        inputTexture = Texture2D(1, 1)
        super.initRenderer(inputTexture.textureId, false, enableSegmentation)
    }

    override fun normalizeInputTexture() {
        // Normalization runs only during an upload, while the pending flag is still set.
        if (hasPendingBitmap) {
            super.normalizeInputTexture()
        }
    }

    override fun release() {
        super.release()
        inputTexture.release()
    }

    override fun renderToBitmap(): Bitmap {
        uploadPendingBitmap()
        return super.renderToBitmap()
    }
}
