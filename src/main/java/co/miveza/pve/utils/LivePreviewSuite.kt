/*
 * Keeps a video player, a PipelineBase around it and the batch preview processor in step with
 * three flags: live preview on, screen paused, and running player paused. startSource builds a
 * fresh pipeline, sends the player's output into the processor's input surface and starts a 40 ms
 * poll on the main thread. stopSource undoes all of that and drops the player reference. The
 * newest suite is held weakly in the companion, and a lifecycle owner's destroy event releases it.
 */
package co.miveza.pve.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.util.Size
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.model.FilterData
import co.miveza.pve.pipeline.FilterBatchPreviewProcessor
import co.miveza.pve.pipeline.PipelineBase
import com.google.gson.Gson
import java.lang.ref.WeakReference
import player.VideoPlayer

/**
 * The styles' live preview: a player plays into the batch preview processor, which draws each
 * added style into its cell of one grid image; the renderer gets the newest image on the main
 * thread. The player runs only while live preview is on and the screen is not paused.
 */
class LivePreviewSuite(private val context: Context, private val renderer: LivePreviewRenderer) {
    private val processor = FilterBatchPreviewProcessor(context)
    private val main = Handler(Looper.getMainLooper())
    private var player: VideoPlayer? = null
    private var pipeline: PreviewPipeline? = null
    /**
     * True only between pause and the next resume while a pipeline exists; it tells resume to ask
     * for readiness again.
     */
    private var sourcePaused = false
    private var paused = false

    var isLivePreview = false
        private set

    private inner class PreviewPipeline(source: VideoPlayer) : PipelineBase(source) {
        override fun onConfigUpdated() = processor.updateConfig(getCaptureConfig())

        override fun onEglRelease() = processor.release()
    }

    private val pollFrames = object : Runnable {
        override fun run() {
            var newest: FilterBatchPreviewProcessor.Frame? = null
            // Drains the whole queue and keeps only the last frame, so frames that piled up
            // between polls are skipped rather than shown late.
            while (true) newest = processor.outputQueue.poll() ?: break
            newest?.let { renderer.onRender(it) }
            // Reposts itself every 40 ms until stopSource removes it.
            main.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    init {
        // Each new suite replaces the one that getInstance returns.
        current = WeakReference(this)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    fun setLivePreview(enabled: Boolean) {
        isLivePreview = enabled
        processor.setLivePreviewEnable(enabled)
        if (!enabled) {
            stopSource()
        } else if (pipeline == null && !paused) {
            startSource()
        }
        // The null frame tells the renderer to start or stop the tile previews after either
        // change.
        renderer.onRender(null)
    }

    fun pause() {
        paused = true
        pipeline?.let {
            it.pauseSource()
            sourcePaused = true
        }
    }

    fun resume() {
        paused = false
        val pipeline = pipeline
        if (pipeline == null) {
            if (isLivePreview) startSource()
        } else if (sourcePaused) {
            sourcePaused = false
            // A paused player resumes when asked to get ready again.
            whenReady(pipeline)
        }
    }

    /**
     * Plays this player from now on in place of the current one.
     */
    fun setPlayer(player: VideoPlayer) {
        val running = pipeline != null
        // With no pipeline, the held player is released here before it is replaced; with one
        // running, stopSource clears the reference.
        if (running) stopSource() else this.player?.release()
        this.player = player
        if (running) startSource()
    }

    /**
     * The style's filter gets a cell in the frames from the next one on.
     */
    fun addStyle(style: FilterData) {
        // A style without filterData gets a default FilterV2, still keyed by the style's id.
        val filter = style.filterData?.let { gson.fromJson(it, FilterV2::class.java) } ?: FilterV2()
        filter.id = style.id
        filter.name = style.name
        filter.authorName = style.authorName ?: ""
        processor += filter
        processor.activateFilter(filter.id)
    }

    fun removeStyle(style: FilterData) {
        processor.deactivateFilter(style.id)
        // Deactivates before removing, the reverse of addStyle's order.
        processor -= style.id
    }

    private fun startSource() {
        val source = player ?: VideoPlayer.createPlayer(context)
        player = source
        val pipeline = PreviewPipeline(source)
        this.pipeline = pipeline
        sourcePaused = false
        pipeline.start()
        // The capture size passed is one tile, taken from the processor's unit width and height.
        pipeline.configure(CameraConfig(Int.MAX_VALUE, Rational(1, 1), source.rotation, 24, 0,
            TILE_SIZE, TILE_SIZE, 0))
        // The processor gets the EGL core and its configuration before its input surface is taken
        // for the player.
        processor.eglCore = pipeline.getEglCore()
        processor.configure(pipeline.getCaptureConfig(), pipeline.getScope())
        source.setOutputSurface(processor.getInputSurface())
        whenReady(pipeline)
        main.post(pollFrames)
    }

    private fun whenReady(pipeline: PreviewPipeline) {
        // The identity check drops a readiness report from a pipeline that has since been stopped
        // or replaced.
        pipeline.whenReady { ready ->
            main.post { if (ready && this.pipeline === pipeline) renderer.onRender(null) }
        }
    }

    private fun stopSource() {
        main.removeCallbacks(pollFrames)
        pipeline?.release()
        // The player is forgotten only if a pipeline was running, so an idle player given to
        // setPlayer survives.
        if (pipeline != null) player = null
        pipeline = null
        // Discards frames queued before the stop, so a later start shows none of them.
        processor.outputQueue.clear()
    }

    private fun release() {
        stopSource()
        player?.release()
        player = null
        // Clears the shared reference only if no newer suite has taken it.
        if (current?.get() === this) current = null
    }

    companion object {
        private const val FRAME_INTERVAL_MS = 40L
        private val TILE_SIZE = Size(FilterBatchPreviewProcessor.PreviewUnitWidth, FilterBatchPreviewProcessor.PreviewUnitHeight)
        private val gson = Gson()
        private var current: WeakReference<LivePreviewSuite>? = null

        fun getInstance(): LivePreviewSuite? = current?.get()
    }
}
