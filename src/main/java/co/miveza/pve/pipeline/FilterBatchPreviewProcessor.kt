/*
 * Renders previews of many filters from one input stream into a single 1280x1280 texture and hands
 * each result back as a bitmap. A producer writes frames into the Surface returned by
 * getInputSurface, and each frame triggers onFrameAvailable. That method copies the frame into a
 * 256x256 texture, runs the shared adjustments filter once per laid-out filter into its grid cell,
 * reads the pixels back and queues a Frame. Callers change which previews are shown only by
 * queueing requests through activateFilter, deactivateFilter and clearPreviews, and the frame job
 * applies those requests after each readback. configure must run before getInputSurface, and all
 * GL work runs on the coroutine scope given to configure.
 */
package co.miveza.pve.pipeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.opengl.GLES30
import android.opengl.Matrix
import android.util.Log
import android.util.Size
import android.view.Surface

import app.egl.EglCore
import app.egl.OffscreenSurface
import app.gfx.GlTexture
import app.gfx.Matrix4
import app.gfx.PboReader
import app.gfx.ShaderManager

import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.edit.AdjustmentsV2Filter
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// Renders each filter preview at a fixed 256x256 size and
// lays the previews out in a grid on a square output texture.
class FilterBatchPreviewProcessor(private val context: Context) : SurfaceTexture.OnFrameAvailableListener {
    companion object {
        val TAG: String = FilterBatchPreviewProcessor::class.java.simpleName
        /**
         * 1280 is 5 cells of 256, matching the 5x5 grid of layoutManager.
         */
        const val BatchPreviewOutputWidth = 1280
        const val BatchPreviewOutputHeight = 1280
        const val PreviewUnitWidth = 256
        const val PreviewUnitHeight = 256
        private const val OP_ACTIVATE_FILTER: UInt = 0u
        private const val OP_DEACTIVATE_FILTER: UInt = 1u
        private const val OP_DEACTIVATE_FILTER_FORCE: UInt = 3u
        /**
         * Used as a filter id in the request queue to mark an entry whose op field holds a frame
         * version instead of an operation.
         */
        private const val FRAME_VERSION_ID = "Frame-Version:3442F03C-D945-48A3-B81D-2EE40E96D00C"
        private val OutputBackground: List<Float> = listOf(0f, 0f, 0f, 1f)
    }

    /**
     * Tracks which cells are taken in a grid of dimension cells, each unitSize pixels.
     */
    class PreviewGridLayout(val dimension: Size, val unitSize: Size) {
        val occupied = Array(dimension.width * dimension.height) { false }

        /**
         * Scans rows top to bottom and left to right, claims the first free cell and returns its
         * top-left pixel. For example, with cells (0,0) and (1,0) taken and 256-pixel units it
         * returns (512, 0). It returns null when every cell is taken.
         */
        fun acquire(): Point? {
            for (yi in 0 until dimension.height) {
                for (xi in 0 until dimension.width) {
                    if (!occupied[xi + dimension.height * yi]) {
                        occupied[xi + dimension.height * yi] = true
                        return Point(xi * unitSize.width, yi * unitSize.height)
                    }
                }
            }
            return null
        }

        /**
         * Maps a pixel origin back to its cell by integer division, so (512, 0) frees index 2. An
         * out-of-range or already free cell is ignored.
         */
        fun release(xy: Point) {
            val xi = xy.x / unitSize.width
            val yi = xy.y / unitSize.height
            val index = xi + dimension.height * yi
            if (index >= 0 && index < occupied.size && occupied[index]) {
                occupied[index] = false
            }
        }
    }

    /**
     * One output image, with a copy of the filter-to-cell layout it was drawn with and the frame
     * version current when it was read.
     */
    data class Frame(val previewLayout: Map<String, Point>, val version: UInt, val image: Bitmap)

    /**
     * op is one of the OP_ constants, or a frame version when filterId is FRAME_VERSION_ID.
     */
    data class FilterState(val filterId: String, val op: UInt)

    private lateinit var coroutineScope: CoroutineScope
    /**
     * The latest launched frame job; onFrameAvailable checks it to see whether the previous frame
     * is still in progress.
     */
    private var renderFrameJob: Job? = null

    private var inputSurfaceTexture: SurfaceTexture? = null
    // previewSize is the source's frame size, captureSize the square cut from it.
    private var config: CameraConfig? = null


    lateinit var eglCore: EglCore
    internal lateinit var coreSurface: OffscreenSurface

    // Preview Resource
    internal val filtersMap = ConcurrentHashMap<String, FilterV2>()

    private val layoutManager = PreviewGridLayout(Size(5, 5), Size(PreviewUnitWidth, PreviewUnitHeight))
    // Read by clearPreviews on the caller's thread while frames change it.
    internal val currentFrameLayout = ConcurrentHashMap<String, Point>()
    /**
     * Counts outstanding activations per filter. It is a plain HashMap and is touched only from
     * handleFilterRequest inside the frame job.
     */
    private val activeFiltersRefCount = HashMap<String, Int>()
    private fun getFilterRef(filterId: String): Int = activeFiltersRefCount[filterId] ?: 0
    private fun removeFilterRef(filterId: String) {
        activeFiltersRefCount.remove(filterId)
    }
    private fun setFilterRef(filterId: String, count: Int) {
        activeFiltersRefCount[filterId] = count
    }

    /**
     * Requests can come from any thread; the frame job drains them in FIFO order after each
     * readback.
     */
    private val filtersSwitcher = ConcurrentLinkedQueue<FilterState>()
    /**
     * Consumers poll finished Frames from here; release clears it.
     */
    val outputQueue = ConcurrentLinkedQueue<Frame>()

    /**
     * One filter instance is reused for every preview and reconfigured for each filter before it
     * is drawn.
     */
    internal var adjustmentsV2Filter: AdjustmentsV2Filter? = null

    internal val mShaderManager = ShaderManager()
    /**
     * The external OES texture that the SurfaceTexture fills; release deletes it.
     */
    internal var inputOesTextureId = 0
    internal var outputTexture: Texture2D? = null

    /**
     * Maps quad coordinates to input texture coordinates. updateConfig rebuilds it, and the frame
     * job reads it under the same monitor.
     */
    internal val textureMatrix = Matrix4()
    internal var fbo: GlRenderTarget? = null
    internal var pbo: PboReader? = null

    /**
     * A 256x256 copy of the current input frame, which the adjustments filter reads as its input.
     */
    internal var squareInputTexture: Texture2D? = null

    internal var livePreview = true
    private val livePreviewLock = Any()
    /**
     * With live preview off, this holds the ids already drawn into outputTexture since the last
     * clear; livePreviewLock guards it.
     */
    internal val drawnFilterSet = HashSet<String>()
    /**
     * Stamped into each Frame so consumers can tell which frames were drawn after a clearPreviews
     * call.
     */
    internal var frameVersion: UInt = 0u

    /**
     * Takes effect only when the next rendered frame drains the queue.
     */
    fun activateFilter(filterId: String) {
        filtersSwitcher.add(FilterState(filterId, OP_ACTIVATE_FILTER))
    }

    private fun deactivateFilter(filterId: String, force: Boolean = false) {
        filtersSwitcher.add(FilterState(filterId, if (force) OP_DEACTIVATE_FILTER_FORCE else OP_DEACTIVATE_FILTER))
    }

    fun deactivateFilter(filterId: String) = deactivateFilter(filterId, false)

    /**
     * Queues a forced removal of every filter laid out right now, then the new version, so the
     * version changes after those removals in the same drain. Filters whose activation is still
     * queued are not covered, because only the current keys are read.
     */
    fun clearPreviews(frameVersion: UInt) {
        currentFrameLayout.keys.forEach { filterId: String ->
            deactivateFilter(filterId, true)
        }
        filtersSwitcher.add(FilterState(FRAME_VERSION_ID, frameVersion))
    }

    // Applies queued activate/deactivate requests and frame version changes to the preview layout.
    private fun handleFilterRequest() {
        var state = filtersSwitcher.poll()
        while (state != null) {
            val filterId = state.filterId
            if (filterId == FRAME_VERSION_ID) {
                frameVersion = state.op
            } else if (state.op == OP_ACTIVATE_FILTER) {
                // A filter already laid out only gains a reference. A new one gets a count of 1
                // and a cell, but the cell is assigned only if the filter is registered in
                // filtersMap and the grid has room.
                if (!currentFrameLayout.containsKey(filterId)) {
                    setFilterRef(filterId, 1)
                    if (filtersMap[filterId] != null) {
                        val point = layoutManager.acquire()
                        if (point != null) {
                            currentFrameLayout[filterId] = point
                        }
                    }
                } else {
                    setFilterRef(filterId, getFilterRef(filterId) + 1)
                }
            } else {
                // A forced deactivation drops the filter regardless of its reference count.
                val filterRef = if (state.op == OP_DEACTIVATE_FILTER) getFilterRef(filterId) else 0
                // For example, two activations give a count of 2. The first plain deactivation
                // lowers it to 1, and the second removes the filter, frees its cell and forgets
                // that it was drawn.
                if (filterRef <= 1) {
                    removeFilterRef(filterId)
                    // Removing the id here lets a later reactivation draw it again in non-live
                    // mode.
                    synchronized(livePreviewLock) { drawnFilterSet.remove(filterId) }
                    if (currentFrameLayout.containsKey(filterId)) {
                        val point = currentFrameLayout[filterId]
                        if (point != null) {
                            layoutManager.release(point)
                            currentFrameLayout.remove(filterId)
                        }
                    }
                } else {
                    setFilterRef(filterId, filterRef - 1)
                }
            }
            state = filtersSwitcher.poll()
        }
    }

    /**
     * This is the registry by id. A filter must be here when its activation is processed to get a
     * cell, and it is drawn only while it is still here.
     */
    operator fun plusAssign(filter: FilterV2) {
        filtersMap[filter.id] = filter
    }

    /**
     * This does not free the filter's cell; the frame loop simply skips the filter.
     */
    operator fun minusAssign(filterId: String) {
        filtersMap.remove(filterId)
    }

    operator fun minusAssign(filter: FilterV2) {
        minusAssign(filter.id)
    }

    /**
     * Runs where the GL context is current, before the EGL core goes; getInputSurface makes the
     * GL objects again for the next source.
     */
    fun release() {
        outputQueue.clear()
        // The listener is cleared before the SurfaceTexture is released so no further frame
        // callbacks launch jobs.
        inputSurfaceTexture?.setOnFrameAvailableListener(null)
        inputSurfaceTexture?.release()
        inputSurfaceTexture = null
        adjustmentsV2Filter?.release()
        GLES30.glDeleteTextures(1, intArrayOf(inputOesTextureId), 0)
        squareInputTexture?.release()
        outputTexture?.release()
        fbo?.release()
        pbo?.release()
        // coreSurface exists only after getInputSurface, hence the check.
        if (::coreSurface.isInitialized) coreSurface.release()
    }

    /**
     * Makes non-live mode redraw every laid-out filter on the next frame.
     */
    fun invalidate() {
        synchronized(livePreviewLock) {
            drawnFilterSet.clear()
        }
    }

    /**
     * On a change, clears the drawn set so the next frame starts afresh, and rebuilds the texture
     * matrix from the stored config.
     */
    fun setLivePreviewEnable(livePreview: Boolean) {
        synchronized(livePreviewLock) {
            if (this.livePreview != livePreview) {
                this.livePreview = livePreview
                drawnFilterSet.clear()
                config?.let { updateConfig(it) }
            }
        }
    }

    /**
     * Must be called before getInputSurface or onFrameAvailable, both of which use the lateinit
     * scope.
     */
    fun configure(config: CameraConfig, coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
        updateConfig(config)
    }

    // Synchronized with the frame's use of textureMatrix, which this rewrites in place.
    @Synchronized
    fun updateConfig(config: CameraConfig) {
        this.config = config
        Matrix.setIdentityM(textureMatrix.getValues(), 0)

        val (sensorWidth, sensorHeight) = Pair(config.previewSize.width.toFloat(), config.previewSize.height.toFloat())
        // For 90 and 270 degrees, the capture width and height are swapped so each ratio compares
        // like axes.
        val (previewWidth, previewHeight) = when (config.rotation) {
            90, 270 -> Pair(config.captureSize.height.toFloat(), config.captureSize.width.toFloat())
            else -> Pair(config.captureSize.width.toFloat(), config.captureSize.height.toFloat())
        }

        // For example, previewSize 1920x1080, captureSize 1080x1080 and rotation 0 give widthRatio
        // 0.5625, widthOffset -0.21875, heightRatio 1 and heightOffset 0.
        val widthRatio = previewWidth / sensorWidth
        val widthOffset = (previewWidth - sensorWidth) / sensorWidth / 2f
        val heightRatio = previewHeight / sensorHeight
        val heightOffset = (previewHeight - sensorHeight) / sensorHeight / 2f
        val localScaleMatrix = FloatArray(16) { 0f }
        when (config.rotation) {
            90, 270 -> {
                // orthoM scales each axis by 1 over its ratio. translateM is post-multiplied, so
                // the offset is applied to the coordinate before that scale.
                Matrix.orthoM(localScaleMatrix, 0, -heightRatio, heightRatio, -widthRatio, widthRatio, -1f, 1f)
                Matrix.translateM(localScaleMatrix, 0, heightOffset, widthOffset, 0f)
            }
            else -> {
                Matrix.orthoM(localScaleMatrix, 0, -widthRatio, widthRatio, -heightRatio, heightRatio, -1f, 1f)
                Matrix.translateM(localScaleMatrix, 0, widthOffset, heightOffset, 0f)
            }
        }

        val localTransformMatrix = FloatArray(16) { 0f }
        Matrix.setIdentityM(localTransformMatrix, 0)
        // The flips and the rotation below pivot on the texture centre (0.5, 0.5); the closing
        // translate undoes the shift.
        Matrix.translateM(localTransformMatrix, 0, 0.5f, 0.5f, 0f)

        if (config.facing == CameraCharacteristics.LENS_FACING_FRONT) {
            // The front lens flips both axes and rotates by the positive angle; the back lens
            // flips only vertically and rotates by the negative angle.
            Matrix.scaleM(localTransformMatrix, 0, -1f, -1f, 1f)
            Matrix.rotateM(localTransformMatrix, 0, config.rotation.toFloat(), 0f, 0f, 1f)
        } else {
            Matrix.scaleM(localTransformMatrix, 0, 1f, -1f, 1f)
            Matrix.rotateM(localTransformMatrix, 0, -config.rotation.toFloat(), 0f, 0f, 1f)
        }
        Matrix.translateM(localTransformMatrix, 0, -0.5f, -0.5f, 0f)

        // The result is scale times transform, written in place into textureMatrix's backing
        // array.
        Matrix.multiplyMM(textureMatrix.getValues(), 0, localScaleMatrix, 0, localTransformMatrix, 0)
    }

    fun getInputSurface(): Surface {
        // Runs on the scope's dispatcher, the same one the frame jobs use, and blocks the caller
        // until the GL objects exist. It needs eglCore set and configure already called.
        runBlocking(coroutineScope.coroutineContext) {
            // The 1x1 offscreen surface only gives the context something to be current on; actual
            // rendering goes to FBO textures.
            coreSurface = OffscreenSurface(eglCore, 1, 1)
            coreSurface.makeCurrent()
            with(mShaderManager) {
                val (previewWidth, previewHeight) = Pair(
                        config?.captureSize?.width ?: 1, config?.captureSize?.height ?: 1)
                // This shader samples the external texture at coord transformed by textureMatrix,
                // which produces the cropped and oriented copy.
                register("OesCopy-4CF56FCE-35DC-4346-94FB-CE950DF26EAB",
                        """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        varying vec2 coord;
        uniform samplerExternalOES texture;
        uniform mat4 textureMatrix;
        
        void main(){
            gl_FragColor = texture2D(texture, (textureMatrix * vec4(coord, 0.0, 1.0)).xy);
        }
    """)

                squareInputTexture = Texture2D(PreviewUnitWidth, PreviewUnitHeight)

                adjustmentsV2Filter = AdjustmentsV2Filter(context.resources).apply {
                    // The OES texture and the SurfaceTexture are created inside the filter's
                    // setup. The filter's own input is the 2D square texture, not the external
                    // one.
                    inputOesTextureId = GlTexture().apply { create(0) }.id
                    inputSurfaceTexture = SurfaceTexture(inputOesTextureId)
                    setInputTarget(GLES30.GL_TEXTURE_2D)
                    init()
                    setInputTexture(squareInputTexture!!.textureId, GLES30.GL_TEXTURE_2D)
                    setTextureUniform("texture", 0)
                    setInputEnabled(true)
                }

                outputTexture = Texture2D(BatchPreviewOutputWidth , BatchPreviewOutputHeight)

                fbo = GlRenderTarget().apply {
                    setClearColor(
                            OutputBackground[0],
                            OutputBackground[1],
                            OutputBackground[2],
                            OutputBackground[3])
                }
                inputSurfaceTexture?.apply {
                    // The buffer size is captureSize, or 1x1 when there is no config.
                    setDefaultBufferSize(previewWidth, previewHeight)
                    setOnFrameAvailableListener(this@FilterBatchPreviewProcessor)
                }
                pbo = PboReader(BatchPreviewOutputWidth, BatchPreviewOutputHeight)
            }
        }
        // Producers write into this Surface, and each frame they write calls onFrameAvailable.
        return Surface(inputSurfaceTexture)
    }

    override fun onFrameAvailable(texture: SurfaceTexture?) {
        // Read before the new launch, so it reflects whether the previous frame's job is still
        // running.
        val busy = renderFrameJob?.isActive == true
        renderFrameJob = coroutineScope.launch {
            if (texture != null) {
                try {
                    coreSurface.makeCurrent()
                    // The new frame is latched and copied into squareInputTexture even when the
                    // filter pass is skipped below.
                    texture.updateTexImage()

                    fbo?.let { frameBuffer ->
                        frameBuffer.bindTarget(squareInputTexture, true)
                        mShaderManager.get("OesCopy-4CF56FCE-35DC-4346-94FB-CE950DF26EAB")?.apply {
                            draw {
                                GlTexture.bind(inputOesTextureId, 0)
                                it.setInt("texture", 0)
                                // Synchronized so updateConfig cannot rewrite the matrix while it
                                // is being uploaded.
                                synchronized(this@FilterBatchPreviewProcessor) {
                                    it.setMatrix("textureMatrix", textureMatrix)
                                }
                            }
                        }
                    }

                    // Skips the filter pass when the previous job had not finished at launch time.
                    if (busy) {
                        Log.w(TAG, "slow rendering, skipping frame")
                        return@launch
                    }
                } catch (e: Exception) {
                    // Any failure while latching or copying drops only this frame.
                    Log.e(TAG, "frame dropped", e)
                    return@launch
                }

                adjustmentsV2Filter?.prepare()

                synchronized(livePreviewLock) {
                    // Clears the output only in live mode; otherwise earlier previews stay and
                    // only new ones are added.
                    fbo?.bindTarget(outputTexture, livePreview)
                    if (livePreview) {
                        for ((filterId, renderPos) in currentFrameLayout) {
                            val filterV2 = filtersMap[filterId] ?: continue
                            val filter = adjustmentsV2Filter ?: continue
                            // Loads this filter's settings into the shared instance at full
                            // intensity, so each draw uses only its own settings.
                            filterV2.setToFilterWithIntensity(filter, 1f)
                            filter.apply()
                            filter.drawAt(renderPos.x, renderPos.y, PreviewUnitWidth, PreviewUnitHeight)
                        }
                    } else {
                        // Without live preview each filter is drawn only once until invalidated.
                        for ((filterId, renderPos) in currentFrameLayout) {
                            if (!drawnFilterSet.contains(filterId)) {
                                val filterV2 = filtersMap[filterId]
                                if (filterV2 != null) {
                                    val filter = adjustmentsV2Filter
                                    if (filter != null) {
                                        filterV2.setToFilterWithIntensity(filter, 1f)
                                        filter.apply()
                                        filter.drawAt(renderPos.x, renderPos.y, PreviewUnitWidth, PreviewUnitHeight)
                                    }
                                }
                                // The id is marked even when the filter is missing from
                                // filtersMap, so it is not tried again until invalidate or its
                                // removal.
                                drawnFilterSet.add(filterId)
                            }
                        }
                    }
                }


                // Reads the rendered output back as a Bitmap; no frame is queued when this returns
                // null.
                val bitmap = pbo?.readPixels()
                if (bitmap != null) {
                    // toMap snapshots the layout, so later request handling does not change this
                    // frame's record.
                    outputQueue.add(Frame(currentFrameLayout.toMap(), frameVersion, bitmap))
                }

                // Requests are applied after readback, so they first show up in the next frame,
                // and the snapshot above matches what was drawn.
                handleFilterRequest()
            }
        }
    }
}
