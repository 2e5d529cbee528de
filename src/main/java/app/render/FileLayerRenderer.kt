/*
 * Blends an image-file layer over a background texture using the shared LayerShader. The image is
 * decoded from layerData.localPath into a texture. With no TextureCache the renderer owns that
 * texture; otherwise it is looked up in the cache, or stored there, under the MD5 of the path.
 * draw returns false when no texture could be had, and release frees only a texture the renderer
 * owns.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.cache.TextureCache
import app.gfx.LayerShader
import co.miveza.pve.edit.LayerData
import co.miveza.pve.gl.utils.Texture2D
import co.miveza.pve.utils.md5String

open class FileLayerRenderer(data: LayerData, cache: TextureCache?) :
    LayerRenderer(data, cache) {
    private val fileHash = md5String(data.localPath)
    private var cachedTexture: Texture2D? = null

    override fun draw(
        sharedLayerShader: LayerShader,
        backgroundTexture: Texture2D,
    ): Boolean {
        if (cachedTexture == null) {
            if (cache == null) {
                cachedTexture = loadTexture()
            } else {
                cachedTexture = cache.get(fileHash)

                if (cachedTexture == null) {
                    val texture = try {
                        loadTexture()
                    } catch (e: OutOfMemoryError) {
                        // On out-of-memory the whole cache is emptied and this draw is skipped,
                        // returning false; the next draw tries loading again.
                        cache.clear()
                        null
                    }
                    cachedTexture = texture
                    texture?.let {
                        cache.put(fileHash, it)
                    }
                }
            }
        }
        cachedTexture?.let {
            updateMatrix(backgroundTexture.width.toFloat(), backgroundTexture.height.toFloat())
            // The background goes to texture unit 0 and the layer to unit 1. Enum ordinals are
            // passed as ints, so the shader's constants must follow the enums' declaration order.
            // Opacity is layerData.opacity multiplied by the renderer's own opacity.
            sharedLayerShader.draw { s ->
                backgroundTexture.bind(0)
                s.setInt("texture", 0)

                it.bind(1)
                s.setInt("layerTexture", 1)

                s.setFloat(
                    "opacity",
                    layerData.opacity.toFloat() * opacity
                )
                s.setFloat("fill", layerData.fill.toFloat())
                s.setInt("blendMode", layerData.blendMode.ordinal)

                s.setInt("gradient", layerData.gradientType.ordinal)
                s.setBoolean(
                    "reverse",
                    layerData.reverse
                )
                s.setBoolean(
                    "repeat",
                    layerData.repeat
                )
                s.setBoolean(
                    "reflect",
                    layerData.reflect
                )
                s.setMatrix("backgroundMatrix", matrix)
            }
        } ?: run {
            return false
        }
        // With a cache the texture belongs to the cache, so the reference is dropped and the next
        // draw fetches it by hash again.
        if (cache != null)
            cachedTexture = null
        return true
    }

    override fun release() {
        if (cache == null) {
            cachedTexture?.release()
        }
        cachedTexture = null
    }

    open fun loadTexture(): Texture2D? {
        val bmp = BitmapFactory.decodeFile(layerData.localPath)
        if (bmp != null) {
            val m = Matrix()
            // Mirrors the bitmap vertically about its centre before upload, because OpenGL reads
            // texture rows bottom-up.
            m.postScale(1f, -1f, bmp.width * 0.5f, bmp.height * 0.5f)

            val flippedImg = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
            bmp.recycle()

            return Texture2D.fromBitmap(flippedImg).also {
                flippedImg.recycle()
            }
        }
        return null
    }

    companion object {
        private const val TAG = "FileLayerRenderer"
    }
}
