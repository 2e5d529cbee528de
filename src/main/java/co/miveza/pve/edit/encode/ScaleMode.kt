package co.miveza.pve.edit.encode

import kotlin.math.min

/**
 * How a frame is placed in the output.
 */
enum class ScaleMode {
    /**
     * The whole frame, as large as the output allows, its aspect kept; bars fill the rest.
     */
    PRESERVE_ASPECT_FIT;

    /**
     * The x and y scale that place a width x height frame, drawn over the whole output, into the
     * outputWidth x outputHeight output.
     */
    fun scale(width: Int, height: Int, outputWidth: Int, outputHeight: Int): FloatArray {
        val s = min(outputWidth / width.toFloat(), outputHeight / height.toFloat())
        return floatArrayOf(width * s / outputWidth, height * s / outputHeight)
    }
}
