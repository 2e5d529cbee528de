package co.miveza.pve.edit.render

import co.miveza.pve.edit.BasicAdjustments
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.gl.utils.Texture2D

/**
 * A filter stage: takes a filter's values, then renders an input texture with them.
 */
interface EditFilter {
    var enabled: Boolean

    fun applyFilter(filterV2: FilterV2)

    fun render(inputTexture: Texture2D)

    fun applyAdjustments(adjustments: BasicAdjustments, intensity: Float, id: String)

    fun setEnabledFlag(enabled: Boolean)

    fun release()

    fun reset()
}
