package co.miveza.pve.utils

import co.miveza.pve.edit.render.lut.Cube
import java.io.InputStream
import java.util.UUID

/**
 * Reads an Adobe/Resolve .cube 3D LUT: TITLE, LUT_3D_SIZE N, optional DOMAIN_MIN/DOMAIN_MAX, then
 * N³ rows of "r g b" with red changing fastest; lines starting with # are comments. Gives null for
 * a file without a size, with a bad number or with another row count. The cube is named after its
 * TITLE, or a short id without one.
 */
fun decodeFromIS(inputStream: InputStream): Cube? {
    var title: String? = null
    var size = 0
    var domainMin = floatArrayOf(0f, 0f, 0f)
    var domainMax = floatArrayOf(1f, 1f, 1f)
    val rows = ArrayList<FloatArray>()
    inputStream.bufferedReader().useLines { lines ->
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith('#')) continue
            val parts = line.split(Regex("\\s+"))
            when {
                parts[0] == "TITLE" -> title = line.substringAfter("TITLE").trim().trim('"')
                parts[0] == "LUT_3D_SIZE" -> size = parts.getOrNull(1)?.toIntOrNull() ?: return null
                parts[0] == "DOMAIN_MIN" -> domainMin = parts.drop(1).toRgb() ?: return null
                parts[0] == "DOMAIN_MAX" -> domainMax = parts.drop(1).toRgb() ?: return null
                // Other keywords (LUT_1D_SIZE, LUT_3D_INPUT_RANGE ...) are not read.
                parts[0][0].isLetter() -> {}
                else -> rows.add(parts.toRgb() ?: return null)
            }
        }
    }
    if (size < 2 || rows.size != size * size * size) return null

    // Row r + g*N + b*N² goes to pixel (b*N + r, g) of the N² x N image: slice b, column r, row g.
    val data = ByteArray(rows.size * 4)
    for ((i, rgb) in rows.withIndex()) {
        val r = i % size
        val g = i / size % size
        val b = i / (size * size)
        val offset = ((g * size + b) * size + r) * 4
        for (c in 0..2) {
            val v = ((rgb[c] - domainMin[c]) / (domainMax[c] - domainMin[c])).coerceIn(0f, 1f)
            data[offset + c] = (v * 255f + 0.5f).toInt().toByte()
        }
        data[offset + 3] = 255.toByte()
    }
    val name = title?.takeIf { it.isNotBlank() } ?: "LUT-" + UUID.randomUUID().toString().take(8)
    return Cube(size, data, name)
}

private fun List<String>.toRgb(): FloatArray? {
    if (size != 3) return null
    return FloatArray(3) { this[it].toFloatOrNull() ?: return null }
}
