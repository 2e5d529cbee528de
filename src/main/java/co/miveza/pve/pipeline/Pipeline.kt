package co.miveza.pve.pipeline

import android.content.res.Resources
import android.graphics.Bitmap
import app.gfx.RenderDataLoader
import co.miveza.pve.BaseApplication
import co.miveza.pve.edit.Adjustments
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.render.BatchThumbnailRenderController
import grain.GrainTextureCache

/**
 * The editor's render queue: one GL thread, BatchThumbnailRenderController's, that renders filter
 * thumbnails and runs queued work in order. Callbacks run on that thread.
 */
open class Pipeline {
    /**
     * Frames rendered so far.
     */
    open var drawnFrames: ULong = 0u

    private val controller = BatchThumbnailRenderController()

    /**
     * Loads what the filters read, as ResourceInitializer does, and starts the render thread.
     */
    fun init(resources: Resources) {
        GrainTextureCache.loadGrain(resources)
        RenderDataLoader.loadAsync(resources)
        controller.startRenderThread(BaseApplication.getInstance())
    }

    fun queue(block: () -> Unit) = controller.postToRenderThread(block)

    /**
     * The bitmap through the filter at its own intensity, at the bitmap's size. A bitmap that
     * can't be copied gives no callback.
     */
    fun render(bitmap: Bitmap, filter: FilterV2, rendered: (Bitmap) -> Unit) =
        controller.renderThumbnail(bitmap, filter) { result ->
            result?.let {
                drawnFrames++
                rendered(it)
            }
        }

    /**
     * Each thumbnail through the adjustments, called back with its index. A newer call drops this
     * batch if it hasn't started.
     */
    fun renderThumbnails(adjustments: Adjustments, thumbnails: () -> List<Bitmap>, rendered: (Int, Bitmap) -> Unit) =
        controller.renderThumbnails(adjustments, thumbnails) { index, result ->
            result?.let {
                drawnFrames++
                rendered(index, it)
            }
        }

    open fun release() = controller.stopRenderThread()
}
