/*
 * Runs a ThumbnailRenderer on its own RenderThread, with uploading and rendering split apart.
 * processThumbnail uploads one input and prepares its mask once. renderWithFilter can then be
 * called many times to render that same input with different filters, and each result goes to the
 * callback on the render thread.
 */
package co.miveza.pve.edit.render

import android.content.Context
import android.graphics.Bitmap

import app.egl.RenderThread

import co.miveza.pve.edit.FilterV2

class ThumbnailRenderController {

    private lateinit var renderThread: RenderThread
    private lateinit var thumbnailRenderer: ThumbnailRenderer

    fun startRenderThread(context: Context) {
        renderThread = RenderThread()
        renderThread.start()
        renderThread.post {
            thumbnailRenderer = ThumbnailRenderer(context)
            thumbnailRenderer.initRenderer(0, false, true)
        }
    }

    fun postToRenderThread(runnable: Runnable) {
        renderThread.post(runnable)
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

    fun processThumbnail(inputThumbnail: Bitmap) {
        if (renderThread.isInterrupted) {
            return
        }

        // The copy is made on the caller's thread because the renderer recycles the bitmap after
        // uploading it.
        val bitmap = inputThumbnail.copy(Bitmap.Config.ARGB_8888, false)

        renderThread.post {
            thumbnailRenderer.submitBitmap(bitmap)
            // Uploading here instead of at render time lets prepareForMask work on the new input.
            thumbnailRenderer.uploadPendingBitmap()
            thumbnailRenderer.prepareForMask()
        }
    }

    fun renderWithFilter(filterV2: FilterV2, rendered: (Bitmap?) -> Unit) {
        if (renderThread.isInterrupted) {
            return
        }

        renderThread.post {
            thumbnailRenderer.setFilter(filterV2)
            rendered.invoke(thumbnailRenderer.renderToBitmap())
        }
    }
}
