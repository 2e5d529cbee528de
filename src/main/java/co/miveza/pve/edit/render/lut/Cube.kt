package co.miveza.pve.edit.render.lut

import android.util.Base64

/**
 * A 3D colour lookup table: size is its edge size N, data its N * N * N RGBA bytes laid out as N
 * slices of N x N side by side (an N² x N image, as LutTexture uploads it). filterID names the
 * filter made from it.
 */
class Cube(val size: Int, val data: ByteArray, val filterID: String = "") {
    companion object {
        /**
         * Rebuilds the cube that FilterV2.fromCube stored in bcube: "N:" then the Base64 of data.
         */
        fun fromBcube(bcube: String): Cube {
            val size = bcube.substringBefore(':').toInt()
            return Cube(size, Base64.decode(bcube.substringAfter(':'), Base64.NO_WRAP))
        }
    }
}
