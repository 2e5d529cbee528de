/*
 * Runs camera frames through a filter stage. The base class owns the frame source, the EGL core
 * and the worker scope, and this subclass hands each of them to the filter processor at the
 * matching lifecycle step. configure must come before start, because both read lateinit state that
 * is set earlier. start must complete before the source is pointed at the processor's surface.
 */
package co.miveza.pve.pipeline

import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.edit.FilterV2

class CameraFilterPipeline(camera2Producer: FrameSource,
                           private val filterProcessor: FramePipeline) : PipelineBase(camera2Producer) {
    companion object {
        private val TAG = CameraFilterPipeline::class.java.simpleName
    }


    fun setFilterIndex(index: Int) {
        filterProcessor.startFrame(index)
    }

    override fun configure(config: CameraConfig) {
        super.configure(config);

        filterProcessor.attach(getCaptureConfig(), getScope())
    }

    override fun start() {
        super.start()

        filterProcessor.setEglCore(getEglCore());
        getSource().setOutputSurface(filterProcessor.createSurface())
    }

    override fun onConfigUpdated() {
        filterProcessor.configure(getCaptureConfig());
    }

    override fun onEglRelease() {
        filterProcessor.clearResults();
        filterProcessor.release()
    }

    /**
     * Drains the whole result queue and returns only the newest frame, dropping any older ones;
     * returns null when the queue was already empty.
     */
    fun pollResult(): FramePipeline.Frame? {
        var item: FramePipeline.Frame? = filterProcessor.resultQueue.poll();
        while(!filterProcessor.resultQueue.isEmpty()) {
            item = filterProcessor.resultQueue.poll();
        }
        return item;
    }

    fun setFilter(filter: FilterV2) {
        filterProcessor.registerFilter(filter);
    }

    fun removeFilter(filterId: String) {
        filterProcessor.deactivateFilter(filterId);
    }

    fun addFilter(filterId: String) {
        filterProcessor.activateFilter(filterId);
    }
}
