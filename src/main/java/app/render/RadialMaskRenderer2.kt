/*
 * Renders a radial mask into a texture sized from the source with a 512 long-edge limit, keyed by
 * an MD5 of the mask data and that size. With a cache, the texture is looked up or drawn, stored
 * under the key, and not kept after render returns. Without a cache, the renderer owns a single
 * texture, reuses it while the key matches, and releases it on a size change or in release.
 */
package app.render

import app.cache.TextureCache
import app.gfx.FullScreenQuad
import app.gfx.ShaderManager
import app.segmentation.SegmentationProcessor
import co.miveza.pve.edit.MaskData
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D

class RadialMaskRenderer2(maskData: MaskData, cache: TextureCache?) : MaskRenderer(maskData, cache) {
    /**
     * Key of the size the current texture was rendered for.
     */
    private var key: String = ""
    private var texture: Texture2D? = null

    override fun render(
        shaderManager: ShaderManager,
        sourceWidth: Int,
        sourceHeight: Int,
    ): Texture2D? {
        val (width, height) = SegmentationProcessor.computeLongEdgeSize(sourceWidth, sourceHeight, 512)

        // Each source size gets its own mask; without a cache the mask of the old size is ours.
        val sizeKey = maskData.md5Key(width, height)
        // A different source size gives a different key. Without a cache, the old texture is ours
        // to release; with one, it stays owned by the cache.
        if (sizeKey != key) {
            if (cache == null) texture?.release()
            texture = null
            key = sizeKey
        }

        if (texture == null) {
            if (cache != null) {
                texture = cache.get(key)
            }

            // The texture is cached before the draw fills it. If the shader is missing, nothing is
            // drawn and the cleared texture is returned and cached as is.
            if (texture == null) {
                val radialTexture = Texture2D(width, height)
                texture = radialTexture
                cache?.put(key, radialTexture)

                GlRenderTarget.execute {
                    val renderTarget = GlRenderTarget()
                    // The texture is cleared on attach before the mask draw.
                    renderTarget.attach(radialTexture, clear = true)

                    // The shader is looked up by its registered name in ShaderManager.
                    val radialShader =
                        shaderManager.get("MaskRadial-834D4674-0C2F-4A54-9385-06158A02594A")
                    radialShader?.configure { shader ->
                        shader.setFloatArray(
                            "textureSize",
                            floatArrayOf(width.toFloat(), height.toFloat()),
                        )
                        // Feather is passed through as a single float.
                        shader.setFloat(
                            "feather",
                            maskData.feather.toFloat(),
                        )
                        shader.setBoolean("invert", maskData.invert)
                        // Angle, position and size come straight from the mask data, and each pair
                        // is split into two floats for the shader.
                        shader.setFloat("angle", maskData.angle.toFloat())
                        shader.setFloatArray(
                            "position",
                            floatArrayOf(
                                maskData.position.first.toFloat(),
                                maskData.position.second.toFloat(),
                            ),
                        )
                        shader.setFloatArray(
                            "size",
                            floatArrayOf(
                                maskData.size.first.toFloat(),
                                maskData.size.second.toFloat(),
                            ),
                        )
                        // Opacity is fixed at 1, so the mask is written at full strength.
                        shader.setFloat("opacity", 1.0f)
                        FullScreenQuad.draw()
                    }

                    // Only the render target is freed; the mask texture is kept by this renderer
                    // or the cache.
                    renderTarget.detach()
                    renderTarget.release()
                }
            }
        }

        // This cannot be null: the texture was either fetched from the cache or created above.
        val finalTexture = texture!!
        // the cache owns the texture, so drop the local reference
        if (cache != null) {
            texture = null
        }

        return finalTexture
    }

    override fun release() {
        if (cache != null) {
            // the texture is only temporary in this case, the ref link is held by the cache
        } else {
            texture?.release()
        }
        texture = null
    }
}
