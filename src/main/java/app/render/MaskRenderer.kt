/*
 * Base for mask renderers. render returns a mask texture for a given source size, and release
 * frees whatever the renderer still owns.
 */
package app.render

import app.cache.TextureCache
import app.gfx.ShaderManager
import co.miveza.pve.edit.MaskData
import co.miveza.pve.gl.utils.Texture2D

abstract class MaskRenderer protected constructor(
    val maskData: MaskData,
    val cache: TextureCache?,
) {
    abstract fun render(
        shaderManager: ShaderManager,
        sourceWidth: Int,
        sourceHeight: Int,
    ): Texture2D?

    abstract fun release()
}
