/*
 * Renders thumbnails on a dedicated RenderThread through one ThumbnailRenderer that has
 * segmentation turned on. startRenderThread must run first, and it creates the renderer inside
 * posted work, so later calls post their own work after that setup. renderThumbnail renders one
 * bitmap with a FilterV2. renderThumbnails renders a list with Adjustments, and a newer batch
 * replaces one that is still waiting. Callbacks run on the render thread, one per input, and get
 * null when the bitmap copy fails.
 */
package co.miveza.pve.edit.render

import android.content.Context
import android.graphics.Bitmap

import app.egl.RenderThread

import co.miveza.pve.edit.Adjustments
import co.miveza.pve.edit.FilterV2
import java.util.concurrent.atomic.AtomicInteger

class BatchThumbnailRenderController {

    private lateinit var renderThread: RenderThread
    private lateinit var thumbnailRenderer: ThumbnailRenderer
    /**
     * Sequence number of the latest requested batch; each posted batch compares its own number
     * against it to tell whether it is stale.
     */
    private val batch = AtomicInteger()

    fun startRenderThread(context: Context) {
        renderThread = RenderThread()
        renderThread.start()
        renderThread.post {
            thumbnailRenderer = ThumbnailRenderer(context)
            thumbnailRenderer.setAutoSegmentation(true)
            // The textureId argument 0 has no effect, because ThumbnailRenderer.initRenderer
            // creates its own input texture.
            thumbnailRenderer.initRenderer(0, false, enableSegmentation = true)
        }
    }

    fun stopRenderThread() {
        if (this::renderThread.isInitialized) {
            renderThread.post {
                if (this::thumbnailRenderer.isInitialized) {
                    thumbnailRenderer.release()
                }
            }
            renderThread.interrupt()
        }
    }

    fun postToRenderThread(runnable: Runnable) {
        renderThread.post(runnable)
    }

    fun renderThumbnail(
        inputThumbnail: Bitmap,
        filterV2: FilterV2,
        rendered: (Bitmap?) -> Unit
    ) {
        if (renderThread.isInterrupted) {
            return
        }

        renderThread.post {
            thumbnailRenderer.setFilter(filterV2)
            thumbnailRenderer.updateSize(inputThumbnail.width, inputThumbnail.height)

            // The renderer recycles the bitmaps it is given, so a copy is submitted and the
            // caller's bitmap stays usable.
            val bitmap = inputThumbnail.copy(Bitmap.Config.ARGB_8888, false)
            if (bitmap != null) {
                thumbnailRenderer.submitBitmap(bitmap)
                rendered.invoke(thumbnailRenderer.renderToBitmap())
            } else {
                rendered.invoke(null)
            }
        }
    }

    fun renderThumbnails(
        adjustments: Adjustments,
        onThumbnails: () -> List<Bitmap>,
        rendered: (Int, Bitmap?) -> Unit
    ) {
        if (renderThread.isInterrupted) {
            return
        }

        // A batch still queued is dropped once a new one is posted; other work stays.
        val current = batch.incrementAndGet()

        renderThread.post {
            // Example: calls 1 and 2 are queued close together; task 1 runs while batch is already
            // 2 and returns, and task 2 renders. The check runs only at the start, so a batch that
            // is already running finishes.
            if (current != batch.get()) return@post
            thumbnailRenderer.setFilter(adjustments)

            val thumbnails = onThumbnails.invoke()
            if (thumbnails.isNotEmpty()) {
                // The size comes from the first bitmap only and is used for the whole list.
                thumbnailRenderer.updateSize(thumbnails[0].width, thumbnails[0].height)

                thumbnails.forEachIndexed { index, inputThumbnail ->
                    val bitmap = inputThumbnail.copy(Bitmap.Config.ARGB_8888, false)
                    if (bitmap != null) {
                        thumbnailRenderer.submitBitmap(bitmap)
                        val thumbnail = thumbnailRenderer.renderToBitmap()
                        rendered.invoke(index, thumbnail)
                    } else {
                        rendered.invoke(index, null)
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = BatchThumbnailRenderController::class.java.simpleName
    }
}
