/*
 * Checks the monotone cubic spline, evaluated at whole-number x. It must meet each knot, keep each
 * segment between its end values across a steep step or a turn, stay flat where two knots share a
 * y, and extend its first segment below the first knot.
 */
package curve

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MonotoneSplineTest {

    @Test
    fun passesThroughEveryKnot() {
        val xs = floatArrayOf(0f, 64f, 128f, 192f, 255f)
        val ys = floatArrayOf(0f, 40f, 150f, 200f, 255f)
        val spline = MonotoneSpline(xs, ys)
        // The loop stops before the last knot, which is checked on its own below.
        for (i in 0 until xs.size - 1) {
            assertEquals(ys[i], spline.interpolate(xs[i].toInt()), 1e-3f)
        }
        // The last knot is the end of the last segment.
        assertEquals(255f, spline.interpolate(255), 1e-3f)
    }

    @Test
    fun staysMonotoneAcrossASteepStep() {
        // A plain cubic overshoots after such a step; the rescaled tangents keep every value
        // between its segment's ends, and never falling.
        val spline = MonotoneSpline(floatArrayOf(0f, 10f, 20f, 255f), floatArrayOf(0f, 0f, 250f, 255f))
        // Starts below 0 so the first value always passes the no-fall check.
        var previous = -1f
        for (x in 0..255) {
            val y = spline.interpolate(x)
            // The 1e-3 slack allows float rounding without letting a real dip through.
            assertTrue("x=$x gives $y after $previous", y >= previous - 1e-3f)
            assertTrue("x=$x gives $y", y in -1e-3f..255.001f)
            previous = y
        }
    }

    @Test
    fun eachSegmentStaysBetweenItsEndsWhereTheCurveTurns() {
        val xs = floatArrayOf(0f, 100f, 200f, 255f)
        val ys = floatArrayOf(0f, 200f, 50f, 255f)
        val spline = MonotoneSpline(xs, ys)
        for (i in 0 until xs.size - 1) {
            // Bounds widened by 1e-3 on each side for rounding.
            val low = minOf(ys[i], ys[i + 1]) - 1e-3f
            val high = maxOf(ys[i], ys[i + 1]) + 1e-3f
            // Both ends of every segment are included, so each shared knot is checked from both
            // sides.
            for (x in xs[i].toInt()..xs[i + 1].toInt()) {
                assertTrue("x=$x gives ${spline.interpolate(x)}", spline.interpolate(x) in low..high)
            }
        }
    }

    @Test
    fun flatSegmentStaysFlat() {
        val spline = MonotoneSpline(floatArrayOf(0f, 100f, 200f, 255f), floatArrayOf(0f, 80f, 80f, 255f))
        for (x in 100..200) {
            // Between equal knots the curve must not bulge, though it rises on both sides of them.
            assertEquals(80f, spline.interpolate(x), 1e-3f)
        }
    }

    @Test
    fun xBelowTheFirstKnotExtendsTheFirstSegment() {
        val spline = MonotoneSpline(floatArrayOf(10f, 20f, 30f), floatArrayOf(10f, 20f, 30f))
        // The knots lie on y = x, so extending the first segment to x = 5 gives 5.
        assertEquals(5f, spline.interpolate(5), 1e-3f)
    }
}
