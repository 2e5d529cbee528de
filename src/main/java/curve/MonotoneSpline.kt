package curve

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Monotone cubic Hermite spline: tangents are limited so each segment between knots stays between
 * its end values.
 */
class MonotoneSpline {
    lateinit var mX: FloatArray
    lateinit var mY: FloatArray
    lateinit var mM: FloatArray

    constructor()

    /**
     * x must increase and both arrays need at least two points; with fewer, slopes[n - 2] is out of
     * range.
     */
    constructor(x: FloatArray, y: FloatArray) {
        val n = x.size
        val slopes = FloatArray(n)
        val ms = FloatArray(n)
        val c11s = FloatArray(n)
        val c10s = FloatArray(n)
        val squaredSums = FloatArray(n)
        val taus = FloatArray(n)

        for (i in 0 until n - 1) {
            val dx = x[i + 1] - x[i]
            val dy = y[i + 1] - y[i]
            slopes[i] = dy / dx
            // Where the curve turns, the secants differ in sign and the knot gets a flat tangent.
            if (i > 0) {
                ms[i] = if (slopes[i - 1] * slopes[i] <= 0f) 0f else (slopes[i - 1] + slopes[i]) / 2
            }
        }
        // End knots have one neighbour, so they take the one-sided secant instead of an average.
        ms[0] = slopes[0]
        ms[n - 1] = slopes[n - 2]

        val toFix = ArrayList<Int>()

        for (i in 0 until n - 1) {
            if (isNearZero(slopes[i])) {
                toFix.add(i)
            }
        }

        // Flat segments get flat tangents on both ends
        for (i in toFix) {
            ms[i] = 0f
            ms[i + 1] = 0f
        }

        for (i in 0 until n - 1) {
            c11s[i] = if (isNearZero(slopes[i])) 0f else ms[i] / slopes[i]
            c10s[i] = if (isNearZero(slopes[i])) 0f else ms[i + 1] / slopes[i]
            squaredSums[i] = c11s[i].pow(2) + c10s[i].pow(2)
            val tau = sqrt(squaredSums[i])
            taus[i] = if (isNearZero(tau)) 0f else 3f / tau
        }

        // Rescale tangents that would break monotonicity
        toFix.clear()
        for (i in 0 until n - 1) {
            // Ratio pairs outside the radius-3 circle are scaled by 3/tau onto it. Example: c11 3,
            // c10 4 gives sum 25, tau 0.6, new ratios 1.8 and 2.4, sum 9.
            if (squaredSums[i] > 9f) {
                toFix.add(i)
            }
        }

        for (i in toFix) {
            ms[i] = taus[i] * c11s[i] * slopes[i]
            ms[i + 1] = taus[i] * c10s[i] * slopes[i]
        }

        this.mX = x.copyOf(n)
        this.mY = y.copyOf(n)
        this.mM = ms
    }

    fun interpolate(x: Int): Float {
        // Index of the last segment, which starts at mX[size - 2].
        val high = mX.size - 2
        var c = high
        // Walk back from the last segment until its start is at or below x; below the first knot
        // the first segment is extended.
        while (if (high <= 0) c < 0 else c > 0) {
            if (mX[c] <= x) {
                break
            }
            if (high <= 0) c++ else c--
        }

        val x1 = mX[c + 1]
        val x2 = mX[c]

        val multiplier = x1 - x2
        // t is 0 at the segment start and 1 at its end; x beyond the last knot gives t above 1 and
        // extends the last cubic.
        val point = (x - mX[c]) / multiplier
        val t = point.toDouble()

        val t2 = t.pow(2).toFloat()
        val t3 = t.pow(3).toFloat()

        val h00 = 2 * t3 - 3 * t2 + 1
        val h10 = t3 - 2 * t2 + point
        val h01 = -2 * t3 + 3 * t2
        val h11 = t3 - t2

        val y2 = mY[c]
        val y1 = mY[c + 1]

        // x2/y2 are the segment start, x1/y1 its end. At t 0.5 the weights are 0.5, 0.125, 0.5,
        // -0.125.
        return h00 * y2 + h10 * multiplier * mM[c] + h01 * y1 + h11 * multiplier * mM[c + 1]
    }

    fun isNearZero(value: Float): Boolean {
        return abs(value) < 1e-6f
    }
}
