package co.miveza.pve.utils

import co.miveza.pve.pipeline.FilterBatchPreviewProcessor

/**
 * Shows the live preview: each new grid of tile previews, or null when there is none to show and
 * the tiles should start or stop their preview.
 */
interface LivePreviewRenderer {
    fun onRender(frame: FilterBatchPreviewProcessor.Frame?)
}
