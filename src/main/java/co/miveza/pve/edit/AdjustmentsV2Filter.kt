package co.miveza.pve.edit

import android.content.res.Resources
import app.gfx.GlBindings

/**
 * AdjustmentsFilter under the names the batch preview uses: the input on a unit of its choice,
 * drawn into a rectangle of the bound framebuffer.
 */
class AdjustmentsV2Filter(resources: Resources) : AdjustmentsFilter(resources) {
    fun setInputTarget(target: Int) = setTextureTarget(target)

    fun init() = create()

    fun setInputTexture(textureId: Int, target: Int) {
        setTextureTarget(target)
        this.textureId = textureId
    }

    fun setTextureUniform(name: String, unit: Int) {
        sampler = name
        this.unit = unit
    }

    /**
     * While disabled the input isn't copied again: draws keep reading the last copy.
     */
    fun setInputEnabled(enabled: Boolean) {
        copyInput = enabled
    }

    fun prepare() = beginFrame()

    fun apply() = prepareDraw()

    /**
     * Draws into x, y, width, height of the bound framebuffer; the input is copied at that size
     * while the filter has none of its own.
     */
    fun drawAt(x: Int, y: Int, width: Int, height: Int) {
        GlBindings.glViewport(x, y, width, height)
        adjustmentFilter.render(inputTexture(width, height))
    }
}
