/*
 * Draws a gradient layer by baking its color stops into a 100x1 lookup texture and blending it
 * over the background through the shared layer shader. The texture's cache key is an MD5 of the
 * stops serialized to JSON, so layers with identical stops share one entry. With a cache, the
 * texture is fetched or built on every draw and the local reference is dropped afterwards. Without
 * a cache, it is built once, kept across draws and freed in release.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import app.cache.TextureCache
import app.gfx.FullScreenQuad
import app.gfx.LayerShader
import co.miveza.pve.edit.LayerData
import co.miveza.pve.gl.utils.Texture2D
import co.miveza.pve.model.Stop
import co.miveza.pve.model.StopSerializer
import co.miveza.pve.utils.md5String
import com.google.gson.GsonBuilder

class GradientLayerRenderer(layerData: LayerData, cache: TextureCache?) :
    LayerRenderer(layerData, cache) {

    /**
     * StopSerializer makes the key follow the stop contents. A null stop list hashes the text
     * "[]", as an empty list would.
     */
    private val cacheKey =
        md5String(
            layerData.stops?.let {
                GsonBuilder()
                    .registerTypeAdapter(Stop::class.java, StopSerializer())
                    .create()
                    .toJson(it)
            } ?: "[]",
        )

    /**
     * Owned by this renderer only when cache is null; otherwise it is held just for the span of
     * one draw.
     */
    private var gradientTexture: Texture2D? = null

    /**
     * Bakes the stops into a 100x1 ARGB strip that the shader samples as a lookup; returns null
     * when there are fewer than two stops, which make no gradient.
     */
    private fun createGradientTexture(): Texture2D? {
        val stops = layerData.stops?.takeIf { it.size >= 2 } ?: return null
        // A stop's color is read as RGBA fractions in color[0..3] and reordered for Color.argb.
        // Each channel is scaled to 0..255 and clamped, so 1.2 becomes 255 and -0.1 becomes 0.
        val colors = IntArray(stops.size) { index ->
            Color.argb(
                (stops[index].color[3] * 255).toInt().coerceAtMost(255).coerceAtLeast(0),
                (stops[index].color[0] * 255).toInt().coerceAtMost(255).coerceAtLeast(0),
                (stops[index].color[1] * 255).toInt().coerceAtMost(255).coerceAtLeast(0),
                (stops[index].color[2] * 255).toInt().coerceAtMost(255).coerceAtLeast(0))
        }
        // Each offset becomes the stop's position along the strip; offset 0.5, for example, lands
        // near pixel 50.
        val positions = FloatArray(stops.size) { index ->
            stops[index].offset.toFloat()
        }
        // The gradient spans x 0 to 100. CLAMP repeats the end colors outside the first and last
        // positions.
        val gradient = LinearGradient(
            0f, 0f, 100f, 1f,
            colors, positions,
            Shader.TileMode.CLAMP,
        )
        val bitmap = Bitmap.createBitmap(100, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.shader = gradient
        canvas.drawRect(0f, 0f, 100f, 1f, paint)
        return Texture2D.fromBitmap(bitmap)
    }

    override fun draw(sharedLayerShader: LayerShader, backgroundTexture: Texture2D): Boolean {

        if (gradientTexture == null) {
            if (cache != null) {
                gradientTexture = cache.get(cacheKey)
                if (gradientTexture == null) {
                    // An OutOfMemoryError while baking empties the whole cache and leaves the
                    // texture null. This draw then returns false, and the next draw tries to build
                    // it again.
                    gradientTexture = try {
                        createGradientTexture()
                    } catch (e: OutOfMemoryError) {
                        // free the cached textures when memory runs out
                        cache.clear()
                        null
                    }

                    // Only a texture that was actually built is stored under the key.
                    gradientTexture?.let {
                        cache.put(cacheKey, it)
                    }
                }
            } else {
                gradientTexture = createGradientTexture()
            }
        }

        // False tells the caller nothing was drawn, either because there are fewer than two stops
        // or because the bake failed.
        val layerTexture = gradientTexture ?: return false
        updateMatrix(backgroundTexture.width.toFloat(), backgroundTexture.height.toFloat())

        // The background is bound to unit 0 and the gradient strip to unit 1, and the sampler
        // uniforms must name the same units.
        sharedLayerShader.configure { shader ->
            backgroundTexture.bind(0)
            shader.setInt(
                "texture",
                0,
            )
            layerTexture.bind(1)
            shader.setInt(
                "layerTexture",
                1,
            )
            shader.setFloat(
                "opacity",
                layerData.opacity.toFloat() * opacity,
            )
            shader.setFloat(
                "fill",
                layerData.fill.toFloat(),
            )
            shader.setInt(
                "blendMode",
                layerData.blendMode.ordinal,
            )
            // The enums are sent as ordinals, so reordering BlendMode or gradient type constants
            // changes what the shader receives.
            shader.setInt(
                "gradient",
                layerData.gradientType.ordinal,
            )
            shader.setBoolean(
                "reverse",
                layerData.reverse,
            )
            shader.setBoolean(
                "repeat",
                layerData.repeat,
            )
            shader.setBoolean(
                "reflect",
                layerData.reflect,
            )
            shader.setMatrix(
                "backgroundMatrix",
                matrix,
            )
            FullScreenQuad.draw()
        }

        // the cache owns the texture, so drop the local reference
        if (cache != null) {
            gradientTexture = null
        }

        return true
    }

    override fun release() {
        if (cache != null) {
            // the texture is only temporary in this case, the ref link is held by the cache
        } else {
            gradientTexture?.release()
        }
        gradientTexture = null
    }
}
