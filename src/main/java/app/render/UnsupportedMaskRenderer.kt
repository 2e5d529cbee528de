package app.render

import app.cache.TextureCache
import app.gfx.ShaderManager
import co.miveza.pve.edit.MaskData
import co.miveza.pve.gl.utils.Texture2D

/**
 * Calling either render or release throws NotImplementedError.
 */
class UnsupportedMaskRenderer(maskData: MaskData, cache: TextureCache?) :
    MaskRenderer(maskData, cache) {
    override fun render(
        shaderManager: ShaderManager,
        sourceWidth: Int,
        sourceHeight: Int,
    ): Texture2D? {
        TODO("Not yet implemented")
    }

    override fun release() {
        TODO("Not yet implemented")
    }
}
