package co.miveza.pve.edit

import co.miveza.pve.utils.md5String

/**
 * A linear mask (startPoint to endPoint) or a radial one (position, size, angle, feather), in
 * coordinates relative to the frame.
 */
class MaskData(
    var feather: Double = 0.0,
    var angle: Double = 0.0,
    var invert: Boolean = false,
    var reflect: Boolean = false,
    var position: Pair<Double, Double> = Pair(0.5, 0.5),
    var size: Pair<Double, Double> = Pair(0.5, 0.5),
    var startPoint: Pair<Double, Double> = Pair(0.5, 0.0),
    var endPoint: Pair<Double, Double> = Pair(0.5, 1.0),
) {
    /**
     * Names the mask texture drawn from these values at width x height.
     */
    fun md5Key(width: Int, height: Int): String =
        md5String("$feather,$angle,$invert,$reflect,$position,$size,$startPoint,$endPoint,${width}x$height")
}
