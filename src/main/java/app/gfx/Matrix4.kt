/*
 * Holds a 4x4 float matrix in the column-major layout used by android.opengl.Matrix. translate,
 * scale and rotate form this times the new transform and copy the product back, so in a chain the
 * last call acts first on a vector: translate(...).rotate(...).scale(...) scales, then rotates,
 * then translates. Factory methods return fresh instances, except getFlipVertical, which hands out
 * its backing array.
 */
package app.gfx

import android.opengl.Matrix

/**
 * Usage:
 * val matrix4 = Matrix4().translate(1f, 2f, 3f).rotate(30f).scale(1f, 1f, 1f)
 */
class Matrix4 {

    private var values: FloatArray = FloatArray(16)

    init {
        for (i in 0..15) {
            this.values[i] = 0f
        }
        // Every new matrix starts as identity, so factory helpers that transform a fresh result
        // build the plain transform.
        Matrix.setIdentityM(this.values, 0)
    }

    fun setIdentity() {
        Matrix.setIdentityM(this.values, 0)
    }

    fun getValues(): FloatArray {
        // Returns the live backing array, so writes by the caller change this matrix.
        return values
    }

    fun translate(x: Float, y: Float, z: Float): Matrix4 {
        // Post-multiplies; starting from identity, translate(1f, 2f, 3f) leaves 1, 2 and 3 in
        // values[12..14], the translation column.
        val result = this.multiply(translation(x,y,z))
        System.arraycopy(result.values, 0, values, 0, values.size)
        return this
    }

    fun scale(x: Float, y: Float, z: Float): Matrix4 {
        val result = this.multiply(scaling(x,y,z))
        System.arraycopy(result.values, 0, values, 0, values.size)
        return this
    }
    /**
     * Rotation defaults to the z axis, with the angle in degrees as Matrix.rotateM takes it.
     */
    fun rotate(angle: Float, x: Float = 0f, y: Float = 0f, z: Float = 1f): Matrix4 {
        val result = this.multiply(rotation(angle, x, y, z))
        System.arraycopy(result.values, 0, values, 0, values.size)
        return this
    }

    fun multiply(rhs: Matrix4): Matrix4 {
        val result = Matrix4()
        // multiplyMM's result must not overlap its inputs, which is why the product goes into a
        // new matrix that callers copy back.
        Matrix.multiplyMM(result.values, 0, this.values, 0,  rhs.values, 0)
        return result
    }

    fun copy(): Matrix4 {
        val out = Matrix4()
        System.arraycopy(values, 0, out.values, 0, out.values.size)
        return out
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in 0..3) {
            // In column-major storage, values[i], values[i+4], values[i+8] and values[i+12] form
            // row i, so the text reads row by row.
            sb.append(" ${values[i+0]}, ${values[i+4]}, ${values[i+8]}, ${values[i+12]}")
            if (i < 3) {
                sb.append(", ")
                sb.appendLine()
            }
        }
        sb.append(" ]")
        return sb.toString()
    }

    /**
     * Static accessors from Matrix4
     */
    companion object Factory {
        /**
         * y is negated and the last column adds 1 to it, so y maps to 1 - y; for example 0.25
         * becomes 0.75.
         */
        private val FLIP_VERTICAL = floatArrayOf(
                        1f, 0f, 0f, 0f,
                        0f, -1f, 0f, 0f,
                        0f,  0f, 1f, 0f,
                        0f,  1f, 0f, 1f)

        /**
         * Same as the vertical flip, but on x: x maps to 1 - x.
         */
        private val FLIP_HORIZONTAL = floatArrayOf(
                        -1f, 0f, 0f, 0f,
                        0f, 1f, 0f, 0f,
                        0f, 0f, 1f, 0f,
                        1f, 0f, 0f, 1f)

        /**
         * Returns the shared array itself, so changing it alters every later verticalFlip.
         */
        fun getFlipVertical() = FLIP_VERTICAL

        fun verticalFlip(): Matrix4 {
            val matrix = Matrix4()
            System.arraycopy(getFlipVertical(), 0, matrix.getValues(), 0, matrix.getValues().size)
            return matrix
        }

        fun identity(): Matrix4 {
            return Matrix4()
        }

        fun inverse(mat: Matrix4): Matrix4 {
            val result = Matrix4()
            Matrix.invertM(result.getValues(), 0, mat.getValues(), 0)
            return result
        }

        fun rotation(angle: Float, x: Float, y: Float, z: Float): Matrix4 {
            val result = Matrix4()
            Matrix.rotateM(result.getValues(), 0, angle, x, y, z)
            return result
        }

        fun scaling(x: Float, y: Float, z: Float): Matrix4 {
            val result = Matrix4()
            Matrix.scaleM(result.getValues(), 0, x, y, z)
            return result
        }

        fun translation(x: Float, y: Float, z: Float): Matrix4 {
            val result = Matrix4()
            Matrix.translateM(result.getValues(), 0, x, y, z)
            return result
        }

        fun ortho(left: Float, top: Float, right: Float, bottom: Float): Matrix4 {
            val result = Matrix4()
            // Callers pass left, top, right, bottom, reordered here for orthoM, with near and far
            // fixed at -1 and 1; ortho(0f, 0f, w, h) maps y = 0 to +1, so y grows downward.
            Matrix.orthoM(result.getValues(), 0, left, right, bottom, top, -1f, 1f)
            return result
        }
    }
}
