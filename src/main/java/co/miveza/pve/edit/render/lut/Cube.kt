package co.miveza.pve.edit.render.lut

import android.util.Base64

/**
 * A 3D colour lookup table: f() is its edge size N, d() its N * N * N RGBA bytes laid out as N
 * slices of N x N side by side (an N² x N image, as LutTexture uploads it). filterID names the
 * filter made from it.
 */
class Cube(private val size: Int, private val data: ByteArray, val filterID: String = "") {
    fun f() = size

    fun d() = data

    companion object {
        /**
         * Rebuilds the cube that FilterV2.fromCube stored in bcube: "N:" then the Base64 of d().
         */
        fun fromBcube(bcube: String): Cube {
            val size = bcube.substringBefore(':').toInt()
            return Cube(size, Base64.decode(bcube.substringAfter(':'), Base64.NO_WRAP))
        }
    }
}
