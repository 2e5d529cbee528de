package co.miveza.pve.edit.render.hsl

import co.miveza.pve.gl.utils.LookupTexture
import co.miveza.pve.gl.utils.Texture2D
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * The HSL tool's lookup: the hue shift, saturation and luminance changes (-1..1) of eight bands,
 * red, orange, yellow, green, aqua, blue, purple and magenta, centred on the hues in BAND_HUES.
 * The texture is 360 x 1, one texel a degree of hue, each change interpolated between the two
 * nearest band centres around the colour wheel and stored as R, G, B = 0.5 + change / 2.
 */
class Hsl {
    private val hue = FloatArray(BAND_HUES.size)
    private val saturation = FloatArray(BAND_HUES.size)
    private val luminance = FloatArray(BAND_HUES.size)
    private val lookupTexture = LookupTexture(DEGREES) { lookup() }

    val texture: Texture2D
        get() = lookupTexture.get()

    /**
     * band: 0 red, 1 orange, 2 yellow, 3 green, 4 aqua, 5 blue, 6 purple, 7 magenta.
     */
    fun setBand(band: Int, hue: Float, saturation: Float, luminance: Float) {
        this.hue[band] = hue
        this.saturation[band] = saturation
        this.luminance[band] = luminance
        lookupTexture.invalidate()
    }

    fun reset() {
        hue.fill(0f)
        saturation.fill(0f)
        luminance.fill(0f)
        lookupTexture.invalidate()
    }

    fun release() = lookupTexture.release()

    internal fun lookup(): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(DEGREES * 4).order(ByteOrder.nativeOrder())
        for (degree in 0 until DEGREES) {
            // The band at or below this hue, wrapping from red back to magenta.
            val low = BAND_HUES.indexOfLast { it <= degree }
            val high = (low + 1) % BAND_HUES.size
            val span = (BAND_HUES[high] - BAND_HUES[low] + DEGREES) % DEGREES
            val t = (degree - BAND_HUES[low]) / span.toFloat()
            for (values in arrayOf(hue, saturation, luminance)) {
                val change = values[low] + (values[high] - values[low]) * t
                buffer.put(((0.5f + change.coerceIn(-1f, 1f) / 2f) * 255f).roundToInt().toByte())
            }
            buffer.put(255.toByte())
        }
        buffer.position(0)
        return buffer
    }

    companion object {
        private const val DEGREES = 360

        private val BAND_HUES = intArrayOf(0, 30, 60, 120, 180, 240, 270, 300)
    }
}
