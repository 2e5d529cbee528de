package co.miveza.pve.edit

import android.util.Base64
import co.miveza.pve.edit.render.lut.Cube
import co.miveza.pve.filter.Filter
import com.google.gson.Gson
import java.lang.reflect.Field

/**
 * A filter as the editor and the renderers use it: its adjustments, identity and, for an imported
 * LUT, the cube's data (bcube). Stored as JSON in Filter.filterData.
 */
class FilterV2 : BasicAdjustments() {
    var id = ""
    var name = ""
    var authorName = ""
    var bcube: String? = null

    fun setHighlights(value: Float) { highlights = value.toDouble() }
    fun setShadows(value: Float) { shadows = value.toDouble() }
    fun setContrast(value: Float) { contrast = value.toDouble() }
    fun setExposure(value: Float) { exposure = value.toDouble() }
    fun setBlacks(value: Float) { blacks = value.toDouble() }
    fun setWhites(value: Float) { whites = value.toDouble() }
    fun setSaturation(value: Float) { saturation = value.toDouble() }
    fun setTint(value: Float) { tint = value.toDouble() }
    fun setTemperature(value: Float) { temperature = value.toDouble() }
    fun setVibrance(value: Float) { vibrance = value.toDouble() }
    fun setVignette_size(value: Float) { vignette_size = value.toDouble() }
    fun setVignette_amount(value: Float) { vignette_amount = value.toDouble() }
    fun setVignette_feather(value: Float) { vignette_feather = value.toDouble() }
    fun setGamma(value: Float) { gamma = value.toDouble() }
    fun setVignette_highlights(value: Float) { vignette_highlights = value.toDouble() }
    fun setVignette_roundness(value: Float) { vignette_roundness = value.toDouble() }

    /**
     * The "no filter" filter has the id "default" or none.
     */
    fun isDefault() = id == "default" || id.isBlank()

    fun clone(): FilterV2 = gson.fromJson(gson.toJson(this), FilterV2::class.java)

    /**
     * The adjustments whose values differ from base's, by name.
     */
    operator fun minus(base: FilterV2): Map<String, Double> =
        adjustmentFields.filter { it.getDouble(this) != it.getDouble(base) }.associate { it.name to it.getDouble(this) }

    /**
     * Sets the named adjustments; unknown names are skipped.
     */
    operator fun plusAssign(adjustments: Map<String, Double>) {
        for (field in adjustmentFields) {
            adjustments[field.name]?.let { field.setDouble(this, it) }
        }
    }

    companion object {
        private val gson = Gson()

        private val adjustmentFields: List<Field> = BasicAdjustments::class.java.declaredFields
            .filter { it.type == Double::class.javaPrimitiveType }
            .onEach { it.isAccessible = true }

        /**
         * The filter stored in the row; a row without filterData gives a filter with no
         * adjustments.
         */
        fun fromFilter(filter: Filter): FilterV2 {
            val filterV2 = filter.filterData?.let { gson.fromJson(it, FilterV2::class.java) } ?: FilterV2()
            filterV2.id = filter.id
            filterV2.name = filter.name
            filterV2.authorName = filter.authorName
            filterV2.bcube = filter.bcube
            return filterV2
        }

        /**
         * An imported LUT: named after the cube, with no adjustments. bcube is "N:" then the
         * Base64 of the cube's data; Cube.fromBcube reads it back.
         */
        fun fromCube(cube: Cube): FilterV2 {
            val filterV2 = FilterV2()
            filterV2.id = cube.filterID
            filterV2.name = cube.filterID
            filterV2.bcube = "${cube.size}:${Base64.encodeToString(cube.data, Base64.NO_WRAP)}"
            return filterV2
        }
    }
}
