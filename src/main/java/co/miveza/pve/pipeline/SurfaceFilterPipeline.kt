/*
 * A Pipeline subclass that passes all of its work to one SurfaceTextureRenderer. start initialises
 * that renderer with a size, an EGL core and a scope. getInputSurface gives the surface that
 * frames are fed into, and attachOutputSurface gives the surface that is drawn to. The setters
 * change the filter, its on/off state, the intensity, the watermark and the size, each on the
 * renderer.
 */
package co.miveza.pve.pipeline

import android.content.Context
import android.view.Surface
import app.db.FilterStore
import app.egl.EglCore
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.render.SurfaceTextureRenderer
import co.miveza.pve.edit.render.Watermark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SurfaceFilterPipeline(context: Context) : Pipeline() {

    val renderer = SurfaceTextureRenderer(context)
    /**
     * The frame count comes from the renderer's drawnFrames. Assignments are ignored, so callers
     * cannot reset it here.
     */
    override var drawnFrames: ULong
        get() = renderer.drawnFrames
        set(_) {}

    fun start(width: Int, height: Int, eglCore: EglCore, coroutineScope: CoroutineScope) {
        renderer.initialize(width, height, eglCore, coroutineScope)
    }

    companion object {
        private val TAG = SurfaceFilterPipeline::class.java.simpleName
    }

    fun getInputSurface(): Surface {
        return renderer.createSurface()
    }

    fun setFilter(filter: FilterV2?) {
        renderer.setFilter(filter)
    }

    fun setFilterEnabled(enabled: Boolean) {
        renderer.filterEnabled = enabled
    }


    /**
     * Takes the intensity from the store's current filter; with no current filter the renderer
     * keeps the intensity it had.
     */
    fun applyFilterIntensity() {
        FilterStore.instance.currentFilterLiveData.value?.let {
            renderer.setFilterIntensity(it.filterIntensity)
        }
    }

    fun attachOutputSurface(surface: Surface): Job {
        return renderer.attachOutputSurface(surface)
    }

    fun setWatermark(watermark: Watermark?) {
        renderer.setWatermark(watermark)
    }

    fun updateSize(width: Int, height: Int) {
        renderer.updateSize(width, height)
    }

    fun release() {
        renderer.release()
    }
}
