package spline

import co.miveza.pve.gl.utils.LookupTexture
import co.miveza.pve.gl.utils.Texture2D
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Tone curves: a master curve, then one per channel, each a spline through its control points on
 * 0..255. The texture is a 256 x 1 lookup whose R, G and B hold channel(master(x)).
 */
class SplineCurves {
    /**
     * The xs and ys of the master, red, green and blue curves; straight lines after reset.
     */
    private var curves = straightLines()
    private val lookupTexture = LookupTexture(SIZE) { lookup() }

    val texture: Texture2D
        get() = lookupTexture.get()

    fun reset() {
        curves = straightLines()
        lookupTexture.invalidate()
    }

    fun release() = lookupTexture.release()

    /**
     * RGBA bytes of the lookup, alpha 255.
     */
    internal fun lookup(): ByteBuffer {
        val (master, red, green, blue) = curves.map { (xs, ys) -> values(xs, ys) }
        val buffer = ByteBuffer.allocateDirect(SIZE * 4).order(ByteOrder.nativeOrder())
        for (x in 0 until SIZE) {
            val m = master[x].roundToInt()
            buffer.put(red[m].roundToInt().toByte()).put(green[m].roundToInt().toByte())
                .put(blue[m].roundToInt().toByte()).put(255.toByte())
        }
        buffer.position(0)
        return buffer
    }

    /**
     * The curve at 0..255, clamped to 0..255. The spline gives -1 from its last knot on, so the
     * ends take their knots' values.
     */
    private fun values(xs: FloatArray, ys: FloatArray): FloatArray {
        val spline = CubicSpline(xs, ys, null, null)
        return FloatArray(SIZE) { x ->
            when {
                x <= xs.first() -> ys.first()
                x >= xs.last() -> ys.last()
                else -> spline.interpolate(x)
            }.coerceIn(0f, 255f)
        }
    }

    companion object {
        private const val SIZE = 256

        private fun straightLines() = List(4) { floatArrayOf(0f, 255f) to floatArrayOf(0f, 255f) }
    }
}
