/*
 * Base for layer renderers. It holds the layer data, an optional shared texture cache and a
 * runtime opacity multiplier, and builds the matrix that subclasses pass to the shader as
 * backgroundMatrix.
 */
package app.render

import app.cache.TextureCache
import app.gfx.LayerShader
import app.gfx.Matrix4
import co.miveza.pve.edit.LayerData
import co.miveza.pve.gl.utils.Texture2D

abstract class LayerRenderer protected constructor(
    val layerData: LayerData,
    val cache: TextureCache?,
) {
    protected var matrix = Matrix4()
    var opacity = 1.0f

    fun updateMatrix(
        width: Float,
        height: Float,
    ) {
        // The rotation sits between the ortho matrix and its inverse, so it is applied in pixel
        // units around the centre. Scale and position then enter inverted, so scale 2 becomes 0.5
        // and position x becomes -x.
        val orthoMatrix = Matrix4.ortho(
            -0.5f * width,
            0.5f * height, 0.5f * width,
            -0.5f * height,
        )
        matrix = orthoMatrix.copy()
        matrix.rotate(-layerData.angle.toFloat(), 0f, 0f, 1f)
        matrix = matrix.multiply(Matrix4.inverse(orthoMatrix))
        matrix.scale(
            1f / layerData.scale[0].toFloat(), 1f / layerData.scale[1].toFloat(), 1f)
        matrix.translate(
            -layerData.position[0].toFloat(),
            -layerData.position[1].toFloat(),
            0f)
    }

    abstract fun draw(sharedLayerShader: LayerShader, backgroundTexture: Texture2D): Boolean

    abstract fun release()
}
