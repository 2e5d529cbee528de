/*
 * Checks Matrix4's transform order, its ortho projection and inverse, and the shared vertical
 * flip. Each matrix is applied to a point (x, y, 0, 1) with android.opengl.Matrix, and the x and y
 * that come out are compared.
 */
package app.gfx

import android.opengl.Matrix
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class Matrix4Test {

    /**
     * multiplyMV reads getValues() as a column-major 4x4. Only x and y are returned; w stays 1 for
     * these affine matrices, so no divide is needed.
     */
    private fun apply(m: Matrix4, x: Float, y: Float): FloatArray {
        val out = FloatArray(4)
        Matrix.multiplyMV(out, 0, m.getValues(), 0, floatArrayOf(x, y, 0f, 1f), 0)
        return floatArrayOf(out[0], out[1])
    }

    @Test
    fun chainedTransformsApplyLastFirst() {
        // translate(10, 0) after scale(2): the point is scaled, then moved.
        val m = Matrix4().translate(10f, 0f, 0f).scale(2f, 2f, 1f)
        // Point (1, 1): the scale gives (2, 2), then the translate gives (12, 2).
        assertArrayEquals(floatArrayOf(12f, 2f), apply(m, 1f, 1f), 1e-5f)
        val r = Matrix4().rotate(90f)
        // A 90 degree rotate turns (1, 0) into (0, 1), counterclockwise.
        assertArrayEquals(floatArrayOf(0f, 1f), apply(r, 1f, 0f), 1e-5f)
    }

    @Test
    fun orthoMapsTheRectangleOntoClipSpace() {
        // ortho(0, 0, 200, 100) sends (0, 0) to (-1, 1) and (200, 100) to (1, -1), so y grows
        // downward on the rectangle.
        val ortho = Matrix4.ortho(0f, 0f, 200f, 100f)
        assertArrayEquals(floatArrayOf(-1f, 1f), apply(ortho, 0f, 0f), 1e-5f)
        assertArrayEquals(floatArrayOf(1f, -1f), apply(ortho, 200f, 100f), 1e-5f)
        // Multiplying by the inverse must give the identity to within 1e-5.
        val back = Matrix4.inverse(ortho).multiply(ortho)
        assertArrayEquals(Matrix4.identity().getValues(), back.getValues(), 1e-5f)
    }

    @Test
    fun flipsMirrorTextureCoordinates() {
        // The flip maps y to 1 - y, so 0.25 becomes 0.75 while x stays 0.3.
        assertArrayEquals(floatArrayOf(0.3f, 0.75f), apply(Matrix4.verticalFlip(), 0.3f, 0.25f), 1e-5f)
        // The copy leaves the shared flip untouched.
        Matrix4.verticalFlip().scale(5f, 5f, 5f)
        assertArrayEquals(floatArrayOf(0.3f, 0.75f), apply(Matrix4.verticalFlip(), 0.3f, 0.25f), 1e-5f)
    }
}
