/*
 * Maps each layer type to a renderer as the base factory does, except that file, local and preset
 * layers get FileLayerRenderer2, which uploads a downscaled, vertically flipped texture.
 */
package app.render

import app.cache.TextureCache
import co.miveza.pve.edit.LayerData
import co.miveza.pve.edit.LayerType

class DefaultLayerRendererFactory : LayerRendererFactory() {
    override fun createLayer(
        layerData: LayerData,
        cache: TextureCache?,
    ): LayerRenderer {
        return when (layerData.type) {
            LayerType.FILE,
            LayerType.LOCAL,
            LayerType.PRESET ->
                FileLayerRenderer2(layerData, cache)

            LayerType.GRADIENT ->
                GradientLayerRenderer(layerData, cache)
        }
    }
}
