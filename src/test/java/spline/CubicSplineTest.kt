/*
 * Checks the cubic spline: with null end tangents it must meet its knots and join smoothly,
 * collinear knots give a straight line, given end tangents shape the ends, and x outside the knots
 * or a spline built from nulls gives -1.
 */
package spline

import org.junit.Assert.assertEquals
import org.junit.Test

class CubicSplineTest {

    @Test
    fun naturalSplineMeetsTheKnotsAndBendsSmoothly() {
        val xs = floatArrayOf(0f, 50f, 100f, 150f, 200f)
        val ys = floatArrayOf(0f, 80f, 60f, 160f, 200f)
        val spline = CubicSpline(xs, ys, null, null)
        for (i in 0 until xs.size - 1) {
            assertEquals(ys[i], spline.interpolate(xs[i].toInt()), 1e-2f)
        }
        // Approached from both sides, the values around an interior knot meet.
        val left = spline.interpolate(49)
        val right = spline.interpolate(51)
        // The values one step either side of x = 50 must average within 1 of the knot's 80.
        assertEquals(80f, (left + right) / 2, 1.0f)
    }

    @Test
    fun straightLineStaysStraight() {
        val spline = CubicSpline(floatArrayOf(0f, 100f, 200f), floatArrayOf(10f, 60f, 110f), null, null)
        // On y = 10 + x/2, x = 50 gives 35 and x = 150 gives 85.
        assertEquals(35f, spline.interpolate(50), 1e-3f)
        assertEquals(85f, spline.interpolate(150), 1e-3f)
    }

    @Test
    fun clampedSplineStartsWithTheGivenTangent() {
        // Tangent 0 at both ends of a rising pair gives the smoothstep shape: slow, fast, slow.
        val spline = CubicSpline(floatArrayOf(0f, 100f), floatArrayOf(0f, 100f), 0f, 0f)
        assertEquals(50f, spline.interpolate(50), 1e-3f)
        // Smoothstep 3t² − 2t³ at t = 0.1 is 0.03 − 0.002 = 0.028, times 100 is 2.8.
        assertEquals(2.8f, spline.interpolate(10), 1e-3f)
    }

    @Test
    fun outsideTheKnotsOrUnbuiltGivesMinusOne() {
        val spline = CubicSpline(floatArrayOf(10f, 100f, 200f), floatArrayOf(0f, 50f, 100f), null, null)
        assertEquals(-1f, spline.interpolate(5), 0f)
        assertEquals(-1f, spline.interpolate(201), 0f)
        // A spline built with no knots gives -1 here as well.
        assertEquals(-1f, CubicSpline(null, null, null, null).interpolate(50), 0f)
    }
}
