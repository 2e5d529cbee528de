package gfx

/**
 * Column-major 3x3 matrix, as glUniformMatrix3fv takes it; a new one is the identity.
 */
class Matrix3 {
    val values = floatArrayOf(
        1f, 0f, 0f,
        0f, 1f, 0f,
        0f, 0f, 1f)

    companion object {
        fun identity() = Matrix3()
    }
}
