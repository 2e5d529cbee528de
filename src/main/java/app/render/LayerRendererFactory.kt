/*
 * Picks a renderer by layer type; subclasses override createLayer to change the mapping. The when
 * has no else branch, so a new LayerType must be mapped here.
 */
package app.render

import app.cache.TextureCache
import co.miveza.pve.edit.LayerData
import co.miveza.pve.edit.LayerType

open class LayerRendererFactory {

    open fun createLayer(
        layerData: LayerData,
        cache: TextureCache?,
    ): LayerRenderer {

        return when (layerData.type) {
            LayerType.FILE,
            LayerType.LOCAL,
            LayerType.PRESET,
            ->
                FileLayerRenderer(layerData, cache)

            LayerType.GRADIENT ->
                GradientLayerRenderer(layerData, cache)
        }
    }
}
