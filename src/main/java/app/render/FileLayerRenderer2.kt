/*
 * Decodes a file layer's image from its local path and turns it into a texture capped at 256 on
 * the long edge. The texture is mirrored vertically, and each intermediate bitmap is recycled as
 * soon as the next stage exists.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.cache.TextureCache
import app.segmentation.SegmentationProcessor
import co.miveza.pve.edit.LayerData
import co.miveza.pve.gl.utils.Texture2D

class FileLayerRenderer2(layerData: LayerData, cache: TextureCache?) : FileLayerRenderer(layerData, cache) {
    companion object {
        private const val TAG = "FileLayerRenderer"
        private const val MAX_OVERLAY_EDGE_LENGTH = 256
    }

    override fun loadTexture(): Texture2D? {
        val bitmap = BitmapFactory.decodeFile(layerData.localPath)
        if (bitmap != null) {
            val (width, height) = SegmentationProcessor.computeLongEdgeSize(
                bitmap.width,
                bitmap.height,
                MAX_OVERLAY_EDGE_LENGTH
            )
            // scale down and flip vertically around the bitmap center
            val matrix = Matrix()
            // The negative y factor mirrors the rows. For example, a 1024x512 bitmap with a
            // 256x128 target gets factors 0.25 and -0.25.
            matrix.postScale(
                width.toFloat() / bitmap.width.toFloat(),
                -height.toFloat() / bitmap.height.toFloat(),
                bitmap.width * 0.5f,
                bitmap.height * 0.5f
            )

            val scaledBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            bitmap.recycle()

            val texture = Texture2D.fromBitmap(scaledBitmap)
            // Only the texture outlives this call; both bitmaps are recycled here.
            scaledBitmap.recycle()

            return texture
        }
        // decodeFile yields null for a missing or undecodable file, and that null is passed on as
        // no texture.
        return null
    }
}
