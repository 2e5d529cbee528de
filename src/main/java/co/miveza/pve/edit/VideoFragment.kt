/*
 * Plays a video clip into a GLSurfaceView and keeps a horizontal thumbnail timeline, a seek bar
 * and a time label in step with the playback position. onViewCreated installs the renderer. Its
 * onSurfaceCreated builds the external texture, the AdjustmentsFilter, the SurfaceTexture and the
 * output Surface, and only then calls viewModel.configure. TimelineController receives the view
 * model's playback callbacks: the video size goes into mContentSize, which the GL thread reads
 * under the same lock; a finished load routes decoding to the Surface; ready thumbnails fill the
 * timeline and start playback. While paused, scrolling the timeline or dragging the seek bar
 * seeks. While playing, progress updates drive both controls.
 */
package co.miveza.pve.edit

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.opengl.GLES11Ext
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.GL_STENCIL_BUFFER_BIT
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glViewport
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.miveza.pve.R
import co.miveza.pve.databinding.FragmentVideoBinding
import co.miveza.pve.fragment.BaseFragment
import co.miveza.pve.utils.EventManager
import co.miveza.pve.utils.showLoading
import co.miveza.pve.utils.showToast

import java.util.concurrent.atomic.AtomicBoolean

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlinx.coroutines.launch

/**
 * Fragment that owns the GL preview and the timeline UI; the nested TimelineController is
 * registered with the shared view model as its playback listener.
 */
class VideoFragment : BaseFragment<FragmentVideoBinding>(R.layout.fragment_video) {
    override val binding by lazy {
        FragmentVideoBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to the hosting activity, so this fragment and the activity share the same editing
     * state.
     */
    private val viewModel by activityViewModels<EditViewModel>()
    /**
     * Wraps mSurfaceTexture and is given to viewModel.playToSurface as the decoder output; it is
     * recreated each time a GL surface is created.
     */
    private lateinit var mPlaybackSurface: Surface
    /**
     * Assigned on the GL thread in onSurfaceCreated after it is fully configured; reading it
     * earlier throws, which is why onDestroy checks isInitialized.
     */
    lateinit var adjustmentsFilter: AdjustmentsFilter
    /**
     * GL texture name from glGenTextures; it stays 0 until the first onSurfaceCreated.
     */
    private var mTextureNameForSurface: Int = 0
    private lateinit var mSurfaceTexture: SurfaceTexture
    /**
     * Set by the frame-available listener and cleared by compareAndSet in onDrawFrame, so each
     * signalled frame leads to one updateTexImage call.
     */
    private val mFrameAvailable = AtomicBoolean(false)

    /**
     * While true, timeline scrolls and seek bar moves are driven by playback, and the scroll and
     * seek listeners do not seek.
     */
    private var isPlaying: Boolean = false
    /**
     * Set once the load succeeds; before that, onScrolled ignores scrolling.
     */
    private var isVideoLoaded: Boolean = false
    private lateinit var mVideoEditorListener: VideoPlaybackListener

    /**
     * Video size in pixels plus rotation in degrees; a width of 0 means no size has been reported
     * yet.
     */
    data class Size(var width: Int, var height: Int, var rotation: Int)

    /**
     * Shared by the player callbacks and the GL thread; the shown writes and the viewport and
     * matrix reads synchronize on this object.
     */
    private val mContentSize = Size(0, 0, 0)

    /**
     * Each filter change waits 500 ms, then updates the preview filter and re-renders the timeline
     * thumbnails. It is registered in onThumbnailsReady.
     */
    val updateRenderObserver = Observer<Adjustments> {
        binding.surfaceView.postDelayed({
            updateFilterRender(it)
            updateThumbnailRender(it)
        }, 500)
    }

    /**
     * Splits a millisecond count. Example: 83456 gives [1, 23, 456], shown as 01:23.456; minutes
     * are not capped at two digits.
     */
    private fun getTimeParts(timeMs: Long) = arrayOf(
        timeMs / (60 * 1000),
        timeMs % (60 * 1000) / 1000,
        timeMs % 1000
    )

    /**
     * Builds "position / duration". Example: position 5250 ms and duration 83456 ms give 00:05.250
     * / 01:23.456.
     */
    private fun updateTextLabel() {
        val durationParts = getTimeParts(viewModel.getClipsDurationMs())
        val positionParts = getTimeParts(viewModel.getCurrentPositionMs())
        val text = String.format(
            "%02d:%02d.%03d / %02d:%02d.%03d",
            positionParts[0],
            positionParts[1],
            positionParts[2],
            durationParts[0],
            durationParts[1],
            durationParts[2]
        )
        binding.timeLabel.text = text
    }

    /**
     * Queued to the GL thread because the filter holds GL state; requestRender is needed because
     * the view renders only when dirty, so a paused video would otherwise keep showing the old
     * look.
     */
    private fun updateFilterRender(it: Adjustments) {
        binding.surfaceView.queueEvent {
            it.setToFilterWithIntensity(
                adjustmentsFilter,
                it.filterIntensity.toFloat(),
            )
            binding.surfaceView.requestRender()
        }
    }

    /**
     * The view model gets a supplier of the unfiltered thumbnails and a per-index callback;
     * replacements are launched in lifecycleScope, whose dispatcher is the main thread, so the
     * adapter is changed on the UI thread.
     */
    private fun updateThumbnailRender(adjustments: Adjustments) {
        viewModel.renderFilterThumbnails(adjustments, {
            (binding.timelineVideo.adapter as ThumbnailAdapter).getOriginalThumbnails()
        }, { index, bitmap ->
            lifecycleScope.launch {
                (binding.timelineVideo.adapter as ThumbnailAdapter).replaceThumbnail(index, bitmap)
            }
        })
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * GL objects are freed by an event queued to the GL thread, and the filter is released only if
     * a surface was ever created; the listener is removed before the view model is released.
     */
    override fun onDestroy() {
        binding.surfaceView.queueEvent {
            if (this::adjustmentsFilter.isInitialized) {
                adjustmentsFilter.release()
            }
            // glDeleteTextures takes an array; a name of 0 is ignored by GL, so this is harmless
            // when no surface was created.
            val surfaceTextureNames = intArrayOf(mTextureNameForSurface)
            glDeleteTextures(1, surfaceTextureNames, 0)
        }

        viewModel.removeVideoListener(mVideoEditorListener)

        viewModel.release()
        viewModel.onDestroy()
        // Released here, as the GL thread has already ended with the view.
        releasePlaybackSurface()

        super.onDestroy()
    }

    /**
     * Both objects are created together in onSurfaceCreated, so checking mSurfaceTexture covers
     * mPlaybackSurface too; it also runs there before they are replaced.
     */
    private fun releasePlaybackSurface() {
        if (this::mSurfaceTexture.isInitialized) {
            mPlaybackSurface.release()
            mSurfaceTexture.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Horizontal timeline. The progress math treats items 1 through itemCount - 2 as
        // thumbnails, with item 0 before them.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.timelineVideo.layoutManager = layoutManager
        val adapter = ThumbnailAdapter()
        binding.timelineVideo.adapter = adapter
        binding.timelineVideo.addItemDecoration(adapter.createItemDecoration(requireContext()))

        // Stays hidden until onThumbnailsReady shows it.
        binding.timeLabel.visibility = View.INVISIBLE
        binding.timelineVideo.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Timeline position under the playhead as a fraction from 0 to 1.
            var progress: Float = 0f

            // Walks from the first visible item to the one whose right edge reaches playheadX,
            // adds the fraction of that item passed to its index minus one, then divides by the
            // thumbnail count. Example: 12 items, playhead 30 px into a 120 px item 4: 0.25 + 3 =
            // 3.25, / 10 = 0.325. Item 0 under the playhead gives 0.
            fun computeProgress() {
                val anchorX = binding.timelineVideo.playheadX
                var offset = 0
                val visibleItemRight = anchorX + offset
                var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                var firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItem)
                // Stops at the first child reaching the playhead; if the next position has no
                // view, the break keeps the last child found.
                while (firstVisibleChild!!.right + offset < visibleItemRight) {
                    firstVisibleItem++
                    firstVisibleChild = layoutManager.findViewByPosition(firstVisibleItem) ?: break
                }
                val distance = visibleItemRight - (firstVisibleChild.left - offset)
                val itemSpan = firstVisibleChild.width + offset * 2
                var progress = distance.toFloat() / itemSpan
                if (firstVisibleItem == 0) {
                    progress = 0.0f
                    firstVisibleItem = 1
                }
                this.progress = progress + (firstVisibleItem - 1)
                this.progress *= 1.0f / (adapter.itemCount - 2)
            }

            // Seeks once when a scroll comes to rest, unless playback is running.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                if (!isPlaying) {
                    computeProgress()
                    viewModel.seekTo(progress)
                    binding.seekBar.progress = (progress * 100).toInt()
                    updateTextLabel()
                }
            }

            // Seeks continuously during user scrolls. Setting seekBar.progress here is not
            // fromUser, so SeekListener does not seek again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isPlaying || !isVideoLoaded) return

                computeProgress()
                viewModel.seekTo(progress)
                binding.seekBar.progress = (progress * 100).toInt()
                updateTextLabel()
            }
        })

        // OpenGL ES 2.0 context, as the filter and GLES20 calls require.
        binding.surfaceView.setEGLContextClientVersion(2)

        // Resolved once on the UI thread; it fills the area outside the video viewport.
        val backgroundColor = requireContext().getColor(R.color.grey_500)
        // Dismissed by onLoadFinished when the load succeeds.
        val loadingDialog = showLoading(requireContext())
        binding.surfaceView.setRenderer(object : GLSurfaceView.Renderer {
            // Viewport as x, y, width, height; it is kept between frames and recomputed only when
            // a new frame was latched.
            private val drawViewPort = intArrayOf(0, 0, 0, 0)

            override fun onDrawFrame(gl: GL10?) {
                // Reading and clearing in one step means a frame signalled after this point sets
                // the flag again and requests another draw.
                var available = mFrameAvailable.compareAndSet(true, false)

                if (available) {
                    try {
                        // Latches the newest decoded frame into the external texture; if that
                        // throws, this draw is skipped.
                        mSurfaceTexture.updateTexImage()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }

                // Skip if the surface video is not prepared yet.
                if (mContentSize.width == 0) return

                if (available) {
                    // Calculate drawViewPort
                    synchronized(mContentSize) {
                        var contentHeight = mContentSize.height.toFloat()
                        var contentWidth = mContentSize.width.toFloat()

                        // If video is rotated by 90 or 270 degrees, swap width and height
                        adjustmentsFilter.setSize(mContentSize.width, mContentSize.height)
                        if (mContentSize.rotation == 90 || mContentSize.rotation == 270) {
                            val temp = contentHeight
                            contentHeight = contentWidth
                            contentWidth = temp
                        }

                        // Calculate scale ratio
                        val ratio = contentWidth / contentHeight
                        // Fits the content inside the view, keeping its aspect ratio: whichever
                        // side needs more shrinking fills the view. Example: 1920x1080 in a
                        // 1080x1920 view: 1.78 > 0.56, so width 1080, height 1080 / 1.778 = 607, y
                        // = (1920 - 607.5) / 2 = 656.
                        if (contentWidth / binding.surfaceView.width
                            > contentHeight / binding.surfaceView.height
                        ) {
                            val displayHeight = binding.surfaceView.width / ratio
                            val displayWidth = binding.surfaceView.width
                            drawViewPort[0] = 0
                            drawViewPort[1] = ((binding.surfaceView.height - displayHeight) / 2).toInt()
                            drawViewPort[2] = displayWidth
                            drawViewPort[3] = displayHeight.toInt()
                        } else {
                            val displayHeight = binding.surfaceView.height
                            val displayWidth = binding.surfaceView.height * ratio
                            drawViewPort[0] = ((binding.surfaceView.width - displayWidth) / 2).toInt()
                            drawViewPort[1] = 0
                            drawViewPort[2] = displayWidth.toInt()
                            drawViewPort[3] = displayHeight
                        }
                    }
                }

                // Clear color buffer.
                adjustmentsFilter.beginFrame()
                adjustmentsFilter.prepareDraw()

                glClearColor(
                    Color.red(backgroundColor) / 255f,
                    Color.green(backgroundColor) / 255f,
                    Color.blue(backgroundColor) / 255f,
                    Color.alpha(backgroundColor) / 255f
                )
                // glClear is not limited by the viewport, so the whole surface, including the bars
                // around the video, gets the background color.
                glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT or GL_STENCIL_BUFFER_BIT)
                glViewport(
                    drawViewPort[0],
                    drawViewPort[1],
                    drawViewPort[2],
                    drawViewPort[3]
                )

                // Draws the latched frame into drawViewPort through the filter.
                adjustmentsFilter.draw()
            }

            // Gives the filter the new view size; onDrawFrame later sets the content size when a
            // frame arrives.
            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                adjustmentsFilter.setSize(width, height)
            }

            // Runs on the GL thread each time an EGL context is created. Because the context is
            // not preserved over pause, this can run again, recreating the texture, filter,
            // SurfaceTexture and Surface.
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                val genTextureIds = intArrayOf(0)
                glGenTextures(1, genTextureIds, 0)
                mTextureNameForSurface = genTextureIds[0]

                // Overrides setupMatrix to rotate about the z axis by the content rotation, read
                // under the size lock; DEFAULT_MATRIX is copied so setRotateM writes into a
                // separate array.
                val adjustmentsFilter = object : AdjustmentsFilter(resources) {
                    override fun setupMatrix() {
                        matrix = DEFAULT_MATRIX.copyOf(16)

                        synchronized(mContentSize) {
                            Matrix.setRotateM(
                                matrix,
                                0,
                                1.0f * mContentSize.rotation,
                                0.0f,
                                0.0f,
                                1.0f
                            )
                        }

                        super.setupMatrix()
                    }
                }
                // A SurfaceTexture's texture can only be sampled through the external OES target.
                adjustmentsFilter.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
                adjustmentsFilter.create()
                // Placeholder size until onSurfaceChanged and the first frame supply real sizes.
                adjustmentsFilter.setSize(1, 1)
                adjustmentsFilter.setTexture(
                    "texture",
                    mTextureNameForSurface
                )

                // onVideoSizeChanged turns flipping off for content reported at 90 degrees.
                adjustmentsFilter.setFlipped(true)
                adjustmentsFilter.setOffscreen(false)
                // Published only after setup, so the render callbacks and onVideoSizeChanged see a
                // configured filter.
                this@VideoFragment.adjustmentsFilter = adjustmentsFilter


                // A new GL surface replaces the texture and Surface made for the last one.
                releasePlaybackSurface()
                mSurfaceTexture = SurfaceTexture(mTextureNameForSurface)
                // Since rendering is on demand, each new frame flags itself and asks for a draw.
                mSurfaceTexture.setOnFrameAvailableListener {
                    mFrameAvailable.set(true)
                    binding.surfaceView.requestRender()
                }
                mPlaybackSurface = Surface(mSurfaceTexture)

                // Setup media player
                viewModel.configure(requireContext())
            }
        })

        // Render only when requested
        binding.surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // Lets the EGL context be released on pause; onSurfaceCreated rebuilds the GL objects
        // afterwards.
        binding.surfaceView.setPreserveEGLContextOnPause(false)

        // The offset passed is 0, so thumbnail span equals item width.
        mVideoEditorListener =
            TimelineController(this@VideoFragment, binding, loadingDialog, adapter, layoutManager, 0)
        viewModel.addVideoListener(mVideoEditorListener)

        // The pair enables undo and redo respectively.
        viewModel.undoRedoLiveData.observe(viewLifecycleOwner) {
            binding.undoButton.isEnabled = it.first
            binding.redoButton.isEnabled = it.second
        }
        binding.undoButton.setOnClickListener {
            viewModel.undo()
        }
        binding.redoButton.setOnClickListener {
            viewModel.redo()
        }

        // Starts playback only when the view model is paused, but marks the fragment as playing
        // either way.
        binding.playButton.setOnClickListener {
            if (viewModel.isPaused) {
                binding.playButton.visibility = View.INVISIBLE
                binding.pauseButton.visibility = View.VISIBLE
                viewModel.playVideo(requireContext())
            }

            isPlaying = true
        }
        // Pauses only when playing, but clears isPlaying either way, so scrolling seeks again.
        binding.pauseButton.setOnClickListener {
            if (!viewModel.isPaused) {
                binding.playButton.visibility = View.VISIBLE
                binding.pauseButton.visibility = View.INVISIBLE
                viewModel.pausePlayback()
            }

            isPlaying = false
        }
    }

    /**
     * Turns view model playback callbacks into UI changes, each launched in the fragment's
     * lifecycleScope. It also holds the timeline scroll geometry used to map progress to pixels.
     */
    private class TimelineController(
        private val fragment: VideoFragment,
        private val binding: FragmentVideoBinding,
        private val dialog: Dialog,
        private val adapter: ThumbnailAdapter,
        private val layoutManager: LinearLayoutManager,
        private val offset: Int
    ) : VideoPlaybackListener {
        /**
         * Total scroll distance in pixels for progress 0 to 1; it is zero until computeScrollRange
         * runs.
         */
        private var scrollRange: Float = 0f
        private var thumbnailSpan = 0f
        private var firstItemRight = 0

        override fun onIdle() {
        }

        /**
         * Shows the play button again after a reset.
         */
        override fun onPlaybackReset() {
            fragment.lifecycleScope.launch {
                binding.pauseButton.visibility = View.INVISIBLE
                binding.playButton.visibility = View.VISIBLE
            }
        }

        /**
         * Stores the size under the lock shared with the GL thread. A 90-degree rotation is stored
         * as 270 and unflips the filter; setupMatrix rotates by the stored value.
         * viewModel.configure is called only after the filter is assigned in onSurfaceCreated.
         */
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unAppliedRotationDegrees: Int
        ) {
            synchronized(fragment.mContentSize) {
                fragment.mContentSize.width = width
                fragment.mContentSize.height = height
                fragment.mContentSize.rotation = unAppliedRotationDegrees

                if (unAppliedRotationDegrees == 90) {
                    fragment.mContentSize.rotation += 180
                    fragment.adjustmentsFilter.setFlipped(false)
                }
            }
        }

        override fun onStateChanged(prevState: PlayerState, currentState: PlayerState) {
        }

        /**
         * On success, routes playback to the Surface on the GL thread, requests thumbnails once
         * that load succeeds, and dismisses the loading dialog. On failure, shows a toast and
         * finishes the activity. bindControls runs in either case.
         */
        override fun onLoadFinished(success: Boolean) {
            fragment.lifecycleScope.launch {
                if (success) {
                    // Runs on the GL thread, the thread that creates mPlaybackSurface.
                    binding.surfaceView.queueEvent {
                        try {
                            fragment.viewModel.playToSurface(
                                fragment.mPlaybackSurface
                            ) { loadSuccess ->
                                if (loadSuccess) {
                                    fragment.viewModel.requestThumbnails()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    fragment.isVideoLoaded = true
                    dialog.dismiss()
                } else {
                    showToast(fragment, R.string.edit_video_not_supported, Toast.LENGTH_LONG)
                    fragment.requireActivity().finish()
                }
            }

            bindControls()

            // trace video import
            val key = fragment.requireActivity().intent.getStringExtra("key_from")
            // Logs the import event only when the activity was opened with key_from set to Import.
            if (key == "Import") {
                val size = fragment.viewModel.getResolution()
                EventManager.logEvent(
                    "ImportEvent_Confirmed",
                    bundleOf(
                        "count" to 1,
                        "photoCount" to 0,
                        "videoCount" to fragment.viewModel.document?.clipCount,
                        "resolutions" to "clip: ${size.width} x ${size.height}"
                    )
                )
            }
        }

        /**
         * Maps the seek bar's 0 to 100 progress to a 0 to 1 fraction. Example: 40 seeks to 0.4 and
         * scrolls the timeline to 0.4 of its range. Only user drags while not playing have an
         * effect.
         */
        private class SeekListener(
            private val fragment: VideoFragment,
            private val timeline: TimelineController,
        ) : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fragment.isPlaying) return

                if (fromUser) {
                    fragment.viewModel.seekTo(progress.toFloat() / 100)
                    timeline.scrollToProgress(progress.toFloat() / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }

        /**
         * Each zoom call returns a pair of the new zoom and whether zooming further that way is
         * allowed. A zoom step re-enables the opposite button.
         */
        private fun bindControls() {
            binding.seekBar.setOnSeekBarChangeListener(SeekListener(fragment, this))
            binding.zoomInButton.setOnClickListener {
                val ret = adapter.zoomIn()
                binding.zoomOutButton.isEnabled = true
                binding.zoomInButton.isEnabled = ret.second
                showZoomLabel(ret.first)
            }
            binding.zoomOutButton.setOnClickListener {
                val ret = adapter.zoomOut()
                binding.zoomInButton.isEnabled = true
                binding.zoomOutButton.isEnabled = ret.second
                showZoomLabel(ret.first)
            }
        }

        private fun showZoomLabel(zoom: Float) {
            // The label shows 2 / zoom. Example: zoom 0.5 gives 2 / 0.5 = 4, shown as X4, and zoom
            // 0.8 gives 2.5, shown as X2.5. The thumb is also stretched horizontally by zoom.
            val rate = 2f / zoom
            val text = (if (rate == rate.toInt().toFloat())
                rate.toInt().toString()
            else
                String.format("%.1f", rate))

            binding.zoomLabel.text = "${fragment.getString(R.string.edit_zoom)} X$text"
            binding.zoomLabel.visibility = View.VISIBLE
            binding.zoomLabel.removeCallbacks(hideLabelTask)
            binding.zoomLabel.postDelayed(hideLabelTask, 2000)
            updateScrollRange()

            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.thumb_bar)?.let {
                val bmp = it.toBitmap()
                val nbmp = Bitmap.createScaledBitmap(
                    bmp,
                    (bmp.width * zoom).toInt(),
                    bmp.height,
                    false
                )
                binding.seekBar.thumb = BitmapDrawable(fragment.resources, nbmp)
                binding.seekBar.thumbOffset = 0
            }
        }

        /**
         * Refreshes the time label, then moves item 0 left by the fraction of scrollRange; while
         * not playing, the resulting onScrolled seeks again.
         */
        private fun scrollToProgress(progress: Float) {
            fragment.updateTextLabel()
            val scroll = scrollRange * progress
            layoutManager.scrollToPositionWithOffset(0, -scroll.toInt())
        }

        /**
         * A single Runnable, so removeCallbacks cancels the pending hide and each zoom restarts
         * the 2 s timer.
         */
        private val hideLabelTask = Runnable { hideLabel(binding) }

        /**
         * Posted, so it runs after work already queued on the timeline. In onThumbnailsReady that
         * is updateLayoutOffsets, which measures thumbnailSpan first.
         */
        private fun updateScrollRange() {
            binding.timelineVideo.post { computeScrollRange() }
        }

        private fun computeScrollRange() {
            val itemCount = adapter.itemCount
            // thumbnailSpan is the pixel span of item 2, a thumbnail. Example: 120 px * 10
            // thumbnails = 1200 px, so progress 0.25 scrolls 300 px.
            scrollRange = thumbnailSpan * (itemCount - 2)
        }

        private fun hideLabel(binding: FragmentVideoBinding) {
            binding.zoomLabel.visibility = View.INVISIBLE
        }

        /**
         * Measures item 0 and item 2; if either has no view, the exception is caught and the
         * previous values are kept.
         */
        private fun updateLayoutOffsets(layoutManager: LinearLayoutManager, offset: Int) {
            try {
                val firstChild = layoutManager.findViewByPosition(0)
                firstItemRight = firstChild!!.right
                val thirdChild = layoutManager.findViewByPosition(2)
                thumbnailSpan = thirdChild!!.width + offset * 2f
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Fewer than 10 thumbnails ends the activity with a toast. Otherwise it fills the
         * timeline, starts playback, then measures the layout and scroll range in posted steps.
         */
        override fun onThumbnailsReady(thumbnails: List<Bitmap>) {
            fragment.lifecycleScope.launch {
                if (thumbnails.size < 10) {
                    fragment.requireActivity().finish()
                    showToast(fragment, R.string.edit_video_not_supported, Toast.LENGTH_LONG)
                    return@launch
                }

                adapter.setThumbnails(thumbnails)
                binding.timeLabel.visibility = View.VISIBLE
                binding.playButton.visibility = View.INVISIBLE
                binding.pauseButton.visibility = View.VISIBLE
                fragment.viewModel.playVideo(fragment.requireContext())
                fragment.isPlaying = true
                binding.timelineVideo.post { updateLayoutOffsets(layoutManager, offset) }
                updateScrollRange()
            }


            fragment.lifecycleScope.launch {
                // Removed before observing so repeated thumbnail callbacks leave a single
                // registration.
                fragment.viewModel.filterLiveData.removeObserver(fragment.updateRenderObserver)
                fragment.viewModel.filterLiveData.observe(
                    fragment.viewLifecycleOwner,
                    fragment.updateRenderObserver
                )
            }
        }

        /**
         * Example: position 30000 ms of 120000 ms gives 0.25, so the seek bar shows 25 and the
         * timeline scrolls to a quarter of scrollRange. Ignored unless playing.
         */
        override fun onProgressUpdate(positionMs: Long, durationMs: Long) {
            fragment.lifecycleScope.launch {
                if (!fragment.isPlaying) return@launch

                val progress = positionMs.toFloat() / durationMs

                scrollToProgress(progress)
                binding.seekBar.progress = (progress * 100).toInt()
            }
        }

        /**
         * Shows the end state: last item in view, full seek bar, final time. isPlaying is cleared
         * in a post on the timeline.
         */
        override fun onPlaybackEnded() {
            fragment.lifecycleScope.launch {
                layoutManager.scrollToPosition(adapter.itemCount - 1)
                binding.seekBar.progress = 100
                fragment.updateTextLabel()
                binding.timelineVideo.post { fragment.isPlaying = false }
            }
        }

        /**
         * Acts only if the view model reports paused, showing play and preparing a thumbnail.
         */
        override fun onPlaybackPaused() {
            fragment.lifecycleScope.launch {
                if (fragment.viewModel.isPaused) {
                    binding.playButton.visibility = View.VISIBLE
                    fragment.viewModel.prepareThumbnail(fragment.requireContext())
                }
            }
        }

        /**
         * Clearing isPlaying lets timeline scrolls and seek bar drags seek again.
         */
        override fun onPlaybackStopped() {
            fragment.lifecycleScope.launch {
                fragment.isPlaying = false
            }
        }
    }

    companion object {
        private val TAG = VideoFragment::class.java.simpleName
    }
}
