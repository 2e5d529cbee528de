/*
 * Builds a piecewise cubic spline through the given knots and evaluates it at integer x. The
 * secondary constructor solves a tridiagonal system with a forward sweep and back substitution,
 * then keeps the b, c and d coefficients for each segment. interpolate picks the segment whose
 * left knot is the largest one not above x, and evaluates the cubic in the offset from that knot.
 * If both end tangents are given, the ends are clamped to those slopes; otherwise the second
 * derivative is zero at both ends. Built with no arguments, the arrays stay uninitialised, so
 * interpolate returns -1 through its caught exception.
 */
package spline

import kotlin.math.pow

internal class CubicSpline() {
    private lateinit var xs: FloatArray
    private lateinit var ys: FloatArray
    private lateinit var coefficientB: FloatArray
    private lateinit var coefficientC: FloatArray
    private lateinit var coefficientD: FloatArray

    // Returns -1 when x lies outside the segments covered by the spline
    fun interpolate(x: Int): Float {
        return try {
            // For x below xs[0], index is -1; reading xs[-1] then throws, and the catch returns
            // -1.
            val index =
                ((xs.size - 1) downTo 0)
                    .firstOrNull { x.toFloat() >= xs[it] }
                    ?: -1
            // ys and coefficientC hold one entry per segment, so x at or past the last knot fails
            // this check and returns -1.
            if (ys.size > index && coefficientC.size > index) {
                val d = x.toFloat() - xs[index]
                ((ys[index] + coefficientB[index] * d).toDouble() +
                    coefficientC[index] * d.toDouble().pow(2.0) +
                    coefficientD[index] * d.toDouble().pow(3.0)).toFloat()
            } else {
                -1.0f
            }
        } catch (exception: Exception) {
            -1.0f
        }
    }

    constructor(
        xs: FloatArray?,
        ys: FloatArray?,
        leftTangent: Float?,
        rightTangent: Float?,
    ) : this() {
        // Null input leaves every array uninitialised, and interpolate then always returns -1.
        if (xs == null || ys == null) {
            return
        }
        // Both end tangents given: clamped spline, otherwise natural spline
        val clamped = leftTangent != null && rightTangent != null
        // xs must be ascending with distinct values, because every dx is a divisor.
        val size = xs.size
        val last = size - 1
        val dx = FloatArray(last)
        val alpha = FloatArray(size)
        val denominatorValues = FloatArray(size)
        val mu = FloatArray(last)
        val z = FloatArray(size)
        val cValues = FloatArray(size)
        val bValues = FloatArray(last)
        val dValues = FloatArray(last)
        val dy = FloatArray(last)
        val slope = FloatArray(last)
        for (i in 0 until last) {
            dx[i] = xs[i + 1] - xs[i]
            dy[i] = ys[i + 1] - ys[i]
            slope[i] = dy[i] / dx[i]
        }
        if (clamped) {
            // These are the boundary rows that make the first derivatives at the two ends equal
            // the given tangents.
            alpha[0] = (ys[1] - ys[0]) * 3 / dx[0] - leftTangent!! * 3
            alpha[last] = rightTangent!! * 3 - 3 * (ys[last] - ys[size - 2]) / dx[size - 2]
        }
        for (i in 1 until last) {
            alpha[i] = 3 / dx[i] * (ys[i + 1] - ys[i]) - 3 / dx[i - 1] * (ys[i] - ys[i - 1])
        }
        // Forward sweep of the tridiagonal system
        if (clamped) {
            denominatorValues[0] = 2 * dx[0]
            mu[0] = 0.5f
            z[0] = alpha[0] / denominatorValues[0]
        } else {
            denominatorValues[0] = 1.0f
            mu[0] = 0.0f
            z[0] = 0.0f
        }
        for (i in 1 until last) {
            denominatorValues[i] = 2 * (xs[i + 1] - xs[i - 1]) - dx[i - 1] * mu[i - 1]
            mu[i] = dx[i] / denominatorValues[i]
            z[i] = (alpha[i] - dx[i - 1] * z[i - 1]) / denominatorValues[i]
        }
        if (clamped) {
            denominatorValues[last] = dx[size - 2] * (2 - mu[size - 2])
            z[last] = (alpha[last] - dx[size - 2] * z[size - 2]) / denominatorValues[last]
            cValues[last] = z[last]
        } else {
            denominatorValues[last] = 1.0f
            z[last] = 0.0f
            cValues[last] = 0.0f
        }
        // Back substitution for the polynomial coefficients of each segment
        for (j in (size - 2) downTo 0) {
            cValues[j] = z[j] - mu[j] * cValues[j + 1]
            bValues[j] = (ys[j + 1] - ys[j]) / dx[j] - dx[j] * (cValues[j + 1] + 2 * cValues[j]) / 3
            dValues[j] = (cValues[j + 1] - cValues[j]) / (3 * dx[j])
        }
        // Only xs keeps every knot; ys and c are trimmed to one entry per segment, which the size
        // checks in interpolate rely on.
        this.xs = xs.copyOf(size)
        this.ys = ys.copyOf(last)
        coefficientB = bValues
        coefficientC = cValues.copyOf(last)
        coefficientD = dValues
    }
}
