package co.miveza.pve.edit.render.lut

/**
 * A 3D colour lookup table: f() is its edge size N, d() its N * N * N RGBA bytes laid out as N
 * slices of N x N side by side (an N² x N image, as LutTexture uploads it).
 */
class Cube(private val size: Int, private val data: ByteArray) {
    fun f() = size

    fun d() = data
}
