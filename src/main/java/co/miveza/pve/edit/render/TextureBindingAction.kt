/*
 * Works as a (LayerShader) -> Unit callback. It binds the input texture to unit 0 and the lookup
 * texture to unit 1, points the sampler uniforms at those units and sets lutParams from the lookup
 * height.
 */
package co.miveza.pve.edit.render

import co.miveza.pve.gl.utils.Texture2D

import app.gfx.LayerShader

class TextureBindingAction(private val inputTexture: Texture2D, private val lookupTexture: Texture2D) :
    (LayerShader) -> Unit {
        override fun invoke(shader: LayerShader) {
            bindUniforms(shader)
        }

        fun bindUniforms(shader: LayerShader) {
            // 绑定输入纹理
            inputTexture.bind(0)  // GL_TEXTURE0
            shader.setInt("texture", 0)


            lookupTexture.bind(1)  // GL_TEXTURE1
            shader.setInt("lookupTexture", 1)
            // 设置 LUT 尺寸
            shader.setFloatArray("lutParams", floatArrayOf(1f, lookupTexture.height.toFloat(), 0f, 0f))
        }
    }
