/*
 * Fits a preview buffer into a TextureView by setting the surface texture's buffer size and a
 * Matrix that scales about the view centre and then rotates by the display rotation. configure()
 * records the preview size, base rotation and display rotation, and updateTransform() combines
 * them with the view's size. setTextureView must be called before createSurface, which
 * dereferences the view with !! and throws if it is unset.
 */
package co.miveza.pve.pipeline

import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView

class PreviewTransformer(private val context: Context) {
    private var textureView: TextureView? = null

    private var displayRotation: Int = 0
    private var swapDimensions: Boolean = false

    private var previewSize: Size = Size(1, 1)
    private var rotation: Int = 0
    private val transform = Matrix()

    fun configure(size: Size, baseRotation: Int, displayRotation: Int) {
        Log.d(TAG, "configure $size $baseRotation $displayRotation")

        // The transform is refreshed only when the old and new sizes match after each is swapped
        // for 90 or 270 degrees; for example, 1920x1080 at 90 and 1080x1920 at 0 both become
        // 1080x1920.
        val needsUpdateTransform =
            rotateSize(this.previewSize, this.rotation) == rotateSize(size, baseRotation)
        this.previewSize = size
        this.rotation = baseRotation
        this.displayRotation = displayRotation

        // A display rotated by 90 or 270 degrees selects the branch that scales from the view's
        // height.
        swapDimensions = displayRotation == Surface.ROTATION_90 ||
                displayRotation == Surface.ROTATION_270

        if (needsUpdateTransform) {
            Log.d(TAG, "needs update")
            textureView?.run {
                updateTransform(measuredWidth, measuredHeight)
            }
        }
    }

    fun createSurface(): Surface {
        val texture = textureView!!.surfaceTexture
        return Surface(texture)
    }

    fun getTextureView(): TextureView? {
        return textureView
    }

    fun updateTransform(width: Int, height: Int) {
        Log.d(TAG, "onTextureSizeChanged $width, $height")
        textureView?.run {
            // Sizes the texture's buffer to the preview dimensions, so the matrix below scales
            // content of that size.
            this.surfaceTexture?.setDefaultBufferSize(previewSize.width, previewSize.height)
        }

        transform.reset()
        if (swapDimensions) {
            val scale = height / previewSize.width.toFloat()
            transform.setScale(
                previewSize.height * scale / height,
                scale * previewSize.width / width,
                width / 2f,
                height / 2f
            )
        } else {
            // Example: for a 1080x1920 view and a 1920x1080 preview, scale = 0.5625, sx =
            // 1920*0.5625/1080 = 1.0 and sy = 0.5625*1080/1920 ≈ 0.316. The content then spans
            // 1080x607.5 px, keeping the preview's aspect.
            val scale = width / previewSize.width.toFloat()
            transform.setScale(
                previewSize.width * scale / width,
                scale * previewSize.height / height,
                width / 2f,
                height / 2f
            )
        }

        // SparseIntArray.get returns 0 for an unmapped key, so an unknown rotation value leaves
        // the view unrotated.
        val displayDegree: Float = ROTATION_DEGREES.get(displayRotation).toFloat()
        transform.preRotate(displayDegree, width / 2f, height / 2f)
        textureView?.setTransform(transform)
    }

    fun setTextureView(textureView: TextureView?) {
        this.textureView = textureView
    }

    fun clearTextureView() {
        this.textureView = null
    }

    private fun rotateSize(size: Size, rotation: Int): Size {
        return if (rotation == 90 || rotation == 270) Size(size.height, size.width) else size
    }

    companion object {
        private val TAG = PreviewTransformer::class.java.simpleName

        private val ROTATION_DEGREES = SparseIntArray()

        init {
            ROTATION_DEGREES.append(Surface.ROTATION_0, 0)
            // The view is rotated opposite to the display, so ROTATION_90 maps to 270 degrees and
            // ROTATION_270 to 90.
            ROTATION_DEGREES.append(Surface.ROTATION_90, 270)
            ROTATION_DEGREES.append(Surface.ROTATION_180, 180)
            ROTATION_DEGREES.append(Surface.ROTATION_270, 90)
        }
    }
}
