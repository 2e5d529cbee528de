/*
 * Turns camera frames into a grid of filter previews packed into one 1280x1280 image. The camera
 * writes into a SurfaceTexture made by createSurface. Each frame is first copied into an upright
 * RGBA input texture. Then every active filter renders into its own 256x256 tile of the output
 * texture, and the result is read back as a Bitmap and queued. Filter activation and frame-version
 * changes are queued from any thread and applied only after a frame has been read back, so the
 * tile layout stays fixed while a frame is drawn. attach must run before createSurface, because
 * both rely on the coroutine scope, and all GL work happens on that scope.
 */
package co.miveza.pve.pipeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.util.Log
import android.util.Size
import android.view.Surface

import app.egl.EglCore
import app.egl.OffscreenSurface
import app.gfx.GlBindings
import app.gfx.GlTexture
import app.gfx.Matrix4
import app.gfx.PboReader
import app.gfx.RenderDataLoader
import app.gfx.ShaderManager

import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.render.BaseRenderer
import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Renders every active filter into its own tile of a shared output texture,
 * using the camera frames delivered through a [SurfaceTexture].
 */
class FramePipeline(private val context: Context) : SurfaceTexture.OnFrameAvailableListener {

    companion object {
        private val TAG = FramePipeline::class.java.simpleName

        /**
         * Sentinel id placed in commandQueue: a FilterState with this id carries a frame version
         * in op, not a filter command.
         */
        private const val FRAME_VERSION_ID = "Frame-Version:3442F03C-D945-48A3-B81D-2EE40E96D00C"

        private const val OP_ACTIVATE_FILTER = 0u
        private const val OP_DEACTIVATE_FILTER = 1u

        /**
         * Opaque black as RGBA, used to clear the output texture before tiles are drawn.
         */
        private val clearColor = listOf(0f, 0f, 0f, 1f)

        /**
         * 1280 / 256 = 5, so the output holds exactly the 5x5 tiles that slotGrid hands out.
         */
        const val BatchPreviewOutputWidth = 1280
        const val BatchPreviewOutputHeight = 1280

        const val PreviewUnitWidth = 256
        const val PreviewUnitHeight = 256
        /**
         * Float form of the tile side, used by computeScaledSize so its results stay fractional.
         */
        const val PreviewUnitSide = 256f
    }

    /**
     * Must be set through attach before createSurface or any frame callback, or these lateinit
     * reads throw.
     */
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var coreSurface: OffscreenSurface

    private var cameraConfig: CameraConfig? = null

    lateinit var eglCore: EglCore

    /**
     * Only created when GL is version 3 or higher; otherwise frames are read with
     * renderTarget.readBitmap.
     */
    private var readbackBuffer: PboReader? = null

    /**
     * Most recent frame job; onFrameAvailable checks whether it is still active to decide if the
     * new frame may render.
     */
    private var updateJob: Job? = null

    /**
     * GL name of the camera's external texture; 0 means none exists, and release skips deleting
     * it.
     */
    private var textureId: Int = 0
    private var surfaceTexture: SurfaceTexture? = null

    private var inputTexture: Texture2D? = null
    private var outputTexture: Texture2D? = null
    private var renderTarget: GlRenderTarget? = null

    private var renderer: BaseRenderer? = null

    private val filters: ConcurrentHashMap<String, FilterV2> = ConcurrentHashMap()
    /**
     * Version stamped on each Frame; it changes only when drainCommands reaches a version marker.
     */
    private var frameVersion: UInt = 0u

    private val slotGrid: SlotGrid = SlotGrid(Size(5, 5), Size(PreviewUnitWidth, PreviewUnitHeight))
    /**
     * Active filter id mapped to the top-left pixel of its tile in the output image; it is changed
     * only by drainCommands.
     */
    private val filterSlots: ConcurrentHashMap<String, Point> = ConcurrentHashMap()
    /**
     * Written from any thread; read only on the GL coroutine by drainCommands, after each rendered
     * frame.
     */
    private val commandQueue = ConcurrentLinkedQueue<FilterState>()

    /**
     * Consumers poll finished frames from here; nothing limits its size.
     */
    val resultQueue = ConcurrentLinkedQueue<Frame>()

    private val shaderRegistry = ShaderManager()

    /**
     * Fits the camera image into a tile, preserving aspect ratio and centring it. It is rebuilt by
     * updateLayout.
     */
    private var layoutMatrix = Matrix4()

    // Command queue for filter state updates
    private data class FilterState(
        val filterId: String,
        val op: UInt
    )

    /**
     * previewLayout is a snapshot of filterSlots taken when the frame was read back, so each
     * filter id gives the tile origin of its image in this bitmap.
     */
    data class Frame(
        val previewLayout: Map<String, Point>, val version: UInt, val image: Bitmap
    )

    fun attach(
        config: CameraConfig,
        coroutineScope: CoroutineScope
    ) {
        this.coroutineScope = coroutineScope

        configure(config)
    }

    /**
     * Rebuilds both matrices and raises configured, so the next frame resizes the input texture to
     * the new aspect.
     */
    fun configure(config: CameraConfig) {
        this.cameraConfig = config
        updateOrientation()
        updateLayout()

        configured.set(true)
    }

    /**
     * Built around the texture centre: shift to (0.5, 0.5), flip and rotate, then shift back, so
     * the rotation stays inside the 0..1 texture square. An unknown lensFacing leaves only the two
     * shifts, which cancel out.
     */
    private fun updateOrientation() {
        textureMatrix.setIdentity()
        textureMatrix.translate(0.5f, 0.5f, 0f) // center origin
        cameraConfig?.let { config ->
            when (config.lensFacing) {
                0 -> {
                    textureMatrix.scale(-1f, -1f, 1f).rotateZ(config.sensorOrientation.toFloat())
                }
                1 -> {
                    textureMatrix.scale(1f, -1f, 1f).rotateZ(-config.sensorOrientation.toFloat())
                }
                Int.MAX_VALUE -> {
                    textureMatrix.scale(1f, 1f, 1f).rotateZ(-config.rotationDegrees.toFloat())
                }
                else -> Unit
            }
        }
        textureMatrix.translate(-0.5f, -0.5f, 0f)    // back to bottom-left
    }

    /**
     * Without a config, layoutMatrix stays identity.
     */
    private fun updateLayout() {
        layoutMatrix.setIdentity()

        val config = cameraConfig ?: return

        val scaledSize = computeScaledSize(config)
        // Example: a scaled size of 256 x 455.1 gives scaleX 1 and scaleY about 1.778. The offsets
        // are then 0 and (455.1 - 256) / 256 / 2 ≈ 0.389, so the image is moved by -0.389 in y to
        // centre it.
        val previewTileDimensions = Pair(
            PreviewUnitWidth,
            PreviewUnitHeight
        )

        val scaleX = scaledSize.first / previewTileDimensions.first.toFloat()
        val scaleY = scaledSize.second / previewTileDimensions.second.toFloat()

        // [-1, -1, 1, 1], maintain aspect ratio
        layoutMatrix =
            Matrix4.ortho(-scaleX, scaleY, scaleX, -scaleY) * Matrix4.verticalFlip()

        // translate to offset
        val middleOffsetX = ((scaledSize.first - previewTileDimensions.first.toFloat()) / previewTileDimensions.first) / 2f
        val middleOffsetY = ((scaledSize.second - previewTileDimensions.second.toFloat()) / previewTileDimensions.second) / 2f

        layoutMatrix.apply {
            translate(middleOffsetX, -middleOffsetY, 0f)
        }
    }

    /**
     * Scales the camera aspect so its short side is 256. Example: a 1920x1080 preview at
     * orientation 90 is swapped to 1080x1920. The ratio is 0.5625, so the result is (256, 455.1).
     * A ratio above 1 fixes the height at 256 instead.
     */
    private fun computeScaledSize(cameraConfig: CameraConfig): Pair<Float, Float> {
        // For the Int.MAX_VALUE case, the preview size is used as given, with no swap for sensor
        // orientation.
        val size: Pair<Number, Number> = if (cameraConfig.lensFacing == Int.MAX_VALUE) {
            Pair(cameraConfig.previewSize.width, cameraConfig.previewSize.height)
        } else {
            when (cameraConfig.sensorOrientation) {
                90, 270 -> {
                    Pair(cameraConfig.previewSize.height.toFloat(), cameraConfig.previewSize.width.toFloat())
                }

                else -> {
                    Pair(cameraConfig.previewSize.width.toFloat(), cameraConfig.previewSize.height.toFloat())
                }
            }
        }

        val sizeRatio = size.first.toFloat() / size.second.toFloat()

        return if (sizeRatio > 1f) {
            Pair(sizeRatio * PreviewUnitSide, PreviewUnitSide)
        } else {
            Pair(PreviewUnitSide, PreviewUnitSide / sizeRatio)
        }
    }

    /**
     * Blocks the caller until the GL setup has run with the scope's context. It returns a Surface
     * over the new SurfaceTexture for the camera to write into. The input texture starts at 1x1
     * and gets its real size on the first frame after configure.
     */
    fun createSurface(): Surface? {
        runBlocking(coroutineScope.coroutineContext) {
            // A new camera session frees what the last one made.
            release()

            // Bind offscreen surface
            coreSurface = OffscreenSurface(eglCore, 1, 1)
            coreSurface.makeCurrent()

            // Falls back to 1x1 when no config is set, so the buffer size is still valid.
            val cameraWidth = cameraConfig?.previewSize?.width ?: 1
            val cameraHeight = cameraConfig?.previewSize?.height ?: 1

            shaderRegistry.register(
                "OesCopy-4CF56FCE-35DC-4346-94FB-CE950DF26EAB",
                RenderDataLoader.getText("oes_copy_fragment.glsl")
            )

            inputTexture = Texture2D(1, 1)

            // Create the camera texture
            val textureObj = GlTexture()
            textureObj.create(0)
            textureId = textureObj.id

            surfaceTexture = SurfaceTexture(textureId)

            // Create renderer
            renderer = BaseRenderer(context)
            renderer?.apply {
                updateSize(1, 1)
                initRenderer(inputTexture!!.textureId, false, true)
            }

            outputTexture = Texture2D(BatchPreviewOutputWidth, BatchPreviewOutputHeight)

            renderTarget = GlRenderTarget().apply {
                setClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
            }

            surfaceTexture?.apply {
                setDefaultBufferSize(cameraWidth, cameraHeight)
                setOnFrameAvailableListener(this@FramePipeline)
            }

            // Create readback buffer
            val glVersion = GlBindings.awaitVersion()
            if (glVersion >= 3) {
                readbackBuffer = PboReader(
                    BatchPreviewOutputWidth, BatchPreviewOutputHeight
                )
            }
        }
        return Surface(surfaceTexture)
    }

    /**
     * Frees what createSurface made. Runs on coroutineScope, where the GL context is current.
     */
    fun release() {
        surfaceTexture?.setOnFrameAvailableListener(null)
        surfaceTexture?.release()
        surfaceTexture = null
        renderer?.release()
        renderer = null
        if (textureId != 0) GlBindings.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = 0
        inputTexture?.release()
        outputTexture?.release()
        renderTarget?.release()
        readbackBuffer?.release()
        readbackBuffer = null
        if (::coreSurface.isInitialized) coreSurface.release()
    }

    /**
     * Queues a deactivate for every filter active now, then a version marker. Activations queued
     * after this call are applied in the same drain, so the next layout holds only those filters,
     * under the new version.
     */
    fun startFrame(version: UInt) {
        filterSlots.keys.forEach { filterId ->
            deactivateFilter(filterId)
        }

        commandQueue.add(
            FilterState(
                filterId = FRAME_VERSION_ID,
                op = version
            )
        )
    }

    fun activateFilter(filterId: String) {
        commandQueue.add(
            FilterState(
                filterId = filterId,
                op = OP_ACTIVATE_FILTER
            )
        )
    }

    fun deactivateFilter(filterId: String) {
        commandQueue.add(
            FilterState(
                filterId = filterId,
                op = OP_DEACTIVATE_FILTER
            )
        )
    }

    /**
     * Applies queued commands in order until the queue is empty. An activation is ignored if the
     * id is already active, is not registered, or finds the grid full (after 25 slots).
     * Deactivating an unknown id does nothing.
     */
    private fun drainCommands() {
        var command = commandQueue.poll()
        while (command != null) {
            when (command.filterId) {
                FRAME_VERSION_ID -> {
                    frameVersion = command.op
                }

                else -> {
                    when (command.op) {
                        OP_ACTIVATE_FILTER -> {
                            if (filterSlots.containsKey(command.filterId)) {
                                // Already active, ignore
                            } else {
                                val filter = filters[command.filterId]

                                if (filter != null) {
                                    val slot = slotGrid.allocate()
                                    if (slot != null) {
                                        filterSlots[command.filterId] = slot
                                    }
                                }
                            }
                        }
                        OP_DEACTIVATE_FILTER -> {
                            if (filterSlots.containsKey(command.filterId)) {
                                val slot = filterSlots[command.filterId]
                                if (slot != null) {
                                    slotGrid.release(slot)
                                    filterSlots.remove(command.filterId)
                                }
                            }
                        }
                    }
                }
            }

            command = commandQueue.poll()
        }
    }

    /**
     * Clear the result queue
     */
    fun clearResults() {
        resultQueue.clear()
    }

    /**
     * Register a filter, replacing any filter with the same id
     */
    fun registerFilter(
        filter: FilterV2
    ) {
        // The render loop looks filters up by id on every frame, so a replaced filter is used from
        // the next frame on.
        filters[filter.id] = filter
    }

    /**
     * Set by configure and cleared by the first frame that sees it, so the input texture is
     * resized once per configure, on the GL coroutine.
     */
    private val configured = AtomicBoolean(false)

    override fun onFrameAvailable(texture: SurfaceTexture?) {
        // Read before the new job is launched: if the previous job is still running, the new job
        // only copies the camera image, and skips rendering, readback and draining commands.
        val isRunning = updateJob?.isActive == true
        updateJob = coroutineScope.launch {
            if (texture != null) {
                // Copy camera texture to input buffer
                try {
                    coreSurface.makeCurrent()
                    // Latches the newest camera image into textureId. A failure here or in the
                    // copy drops this frame, logs it, and leaves the pending commands for a later
                    // frame.
                    texture.updateTexImage()

                    inputTexture?.let {
                        val config = cameraConfig
                        if (config != null && configured.getAndSet(false)) {
                            val scaledSize = computeScaledSize(config)
                            it.resize(
                                scaledSize.first.toInt(),
                                scaledSize.second.toInt()
                            )
                            renderer?.apply {
                                updateSize(it.width, it.height)
                            }
                        }
                    }

                    // copy oes texture to normal texture
                    renderTarget?.apply {
                        bindTarget(inputTexture, true)

                        shaderRegistry.get("OesCopy-4CF56FCE-35DC-4346-94FB-CE950DF26EAB")?.draw {
                            // Texture - camera input (src)
                            GlTexture.bind(textureId, 0)
                            it.setInt(
                                "texture", 0
                            )
                            it.setMatrix(
                                "textureMatrix", textureMatrix
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "frame dropped", e)
                    return@launch
                }

                if (isRunning) return@launch

                // Locks on the pipeline object while drawing the tiles. The output is cleared,
                // then each active filter draws into its tile at the tile's pixel offset.
                synchronized(this@FramePipeline) {
                    renderer?.prepareForMask()
                    renderTarget?.bindTarget(outputTexture, true)

                    filterSlots.forEach {
                        val filterId = it.key
                        val offset = it.value

                        val filter = filters[filterId]
                        if (filter != null) {
                            renderer?.apply {
                                setFilter(filter)
                                renderToFrameBuffer(offset.x, offset.y, PreviewUnitWidth, PreviewUnitHeight, layoutMatrix, false)
                            }
                        }
                    }
                }

                val glVersion = GlBindings.awaitVersion()
                val outputImage = if (glVersion >= 3) {
                    readbackBuffer?.read()
                } else {
                    renderTarget?.readBitmap(BatchPreviewOutputWidth, BatchPreviewOutputHeight)
                }

                if (outputImage != null) {
                    resultQueue += Frame(filterSlots.toMap(), frameVersion, outputImage)
                }

                // Runs after readback, so layout changes never show up partway through a frame.
                drainCommands()
            }
        }
    }

    /**
     * Declared here but created during construction, before attach can call updateOrientation.
     */
    private val textureMatrix = Matrix4()

    /**
     * Tracks which cells of a fixed grid are taken, and gives out each cell as a pixel offset.
     */
    private class SlotGrid(
        private val dimension: Size,
        private val unitSize: Size
    ) {
        private val occupied = Array(dimension.width * dimension.height) { false }

        // Scans row by row and takes the first free cell. Example: in an empty grid, the third
        // call takes index 2 and returns Point(512, 0).
        fun allocate(): Point? {
            for (row in 0 until dimension.height) {
                for (col in 0 until dimension.width) {
                    val index = row * dimension.height + col
                    if (!occupied[index]) {
                        occupied[index] = true
                        return Point(col * unitSize.width, row * unitSize.height)
                    }
                }
            }
            return null
        }

        // Divides the pixel offset by the tile size to find the cell. Offsets out of range, or
        // cells already free, are ignored.
        fun release(xy: Point) {
            val col = xy.x / unitSize.width
            val row = xy.y / unitSize.height
            val index = row * dimension.height + col
            if (index >= 0 && index < occupied.size && occupied[index]) {
                occupied[index] = false
            }
        }
    }
}
