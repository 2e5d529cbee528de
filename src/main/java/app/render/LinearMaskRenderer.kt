/*
 * A MaskRenderer subclass built from MaskData and an optional TextureCache. It overrides render,
 * which yields a Texture2D for the given size, and release.
 */
package app.render

import app.cache.TextureCache
import app.gfx.ShaderManager
import co.miveza.pve.edit.MaskData
import co.miveza.pve.gl.utils.Texture2D

class LinearMaskRenderer(data: MaskData, cache: TextureCache?) :
    MaskRenderer(data, cache) {
    override fun render(shaderManager: ShaderManager, width: Int, height: Int): Texture2D {
        TODO("Not yet implemented")
    }

    override fun release() {
        TODO("Not yet implemented")
    }
}
