/*
 * Plays a video file with MediaPlayer into the filter renderer's input surface and shows the
 * renderer's output on a TextureView through a PreviewTransformer. Setup runs blocking on a
 * single-thread executor that backs this coroutine scope, so the EGL core and the renderer start
 * on that thread before configure returns. Once the player is prepared, the video size flows to
 * the renderer, the transformer and the view's aspect ratio. release frees the player, the
 * renderer, the view, the EGL core and finally the scope and executor, in that order.
 */
package co.miveza.pve.pipeline

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.constraintlayout.widget.ConstraintLayout
import co.miveza.pve.edit.render.Watermark
import co.miveza.pve.filter.FilterConfig
import app.db.FilterStore
import app.egl.EglCore
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * Plays a video file through the filter renderer into a TextureView.
 */
class VideoPipeline(context: Context): CoroutineScope {

    private val executor: ExecutorService = Executors.newFixedThreadPool(1);
    override val coroutineContext: CoroutineContext = executor.asCoroutineDispatcher() + SupervisorJob();

    private val previewTransformer: PreviewTransformer = PreviewTransformer(context);
    private val renderer :SurfaceFilterPipeline = SurfaceFilterPipeline(context);
    private var videoSize: Size = Size(0,0);
    private var player: MediaPlayer = MediaPlayer();
    private lateinit var eglCore: EglCore;
    private lateinit var videoPath: String;
    private var duration: Int = 0;

    fun configure(
            file: File,
            textureView: TextureView,
            filterConfig: FilterConfig,
            videoPath: String,
            watermark: Watermark
    ) {
        Log.d(TAG, "configure ${file} ${textureView}")
        runBlocking(coroutineContext) {
            eglCore= EglCore(null, 3)
            // The player is bound to renderer.inputSurface only after renderer.start has run with
            // the new EGL core.
            renderer.start(1, 1, eglCore, this@VideoPipeline)

            this@VideoPipeline.videoPath = videoPath;

            renderer.setWatermark(null)
            // The !! throws if the store has no current filter, and runBlocking rethrows that
            // exception to the caller of configure.
            renderer.setFilter(FilterStore.getInstance().currentFilterLiveData.value!!)
            renderer.applyFilterIntensity()
            // This callback fires from the prepared listener. For a 1280x720 video it resizes the
            // renderer to 1280x720, sets the view's ratio to 1280:720 and stores the size for
            // getVideoSize.
            initMediaPlayer(videoPath, renderer.inputSurface) { videoSize ->
                renderer.updateSize(videoSize.width, videoSize.height);
                previewTransformer.configure(videoSize, 0, 0)
                updateTextureViewAspect(videoSize)
                setVideoSize(videoSize)
            }

            previewTransformer.setTextureView(textureView);
            renderer.attachOutputSurface(previewTransformer.createSurface())
        }
    }

    fun getDuration(): Int {
        return this.duration
    }

    fun getVideoSize(): Size {
        return this.videoSize
    }

    /**
     * Replaces the player field, releasing the one it held. Any failure is only logged: duration stays 0 and onSurfaceSize is
     * never called.
     */
    fun initMediaPlayer(videoPath: String, surface: Surface, onSurfaceSize: (Size) -> Unit) {
        // The previous player is released before a fresh one is created, so calling this again
        // replaces playback rather than adding a second player.
        this.player.release()
        this.player = MediaPlayer()
        try {
            this.player.setDataSource(videoPath)
            this.player.setSurface(surface)
            this.player.isLooping = true //设置循环播放
            this.player.setOnPreparedListener { mp ->
                Log.d(TAG, "mediaPlayer onPrepared:")
                val width: Int = mp.getVideoWidth();
                val height: Int = mp.getVideoHeight();
                onSurfaceSize(Size(width, height));
                this.duration = this.player.duration
                mp.start(); // 开始播放视频
            }
            // prepare is synchronous and blocks the calling thread until the source is loaded;
            // when called from configure, that is the executor thread.
            this.player.prepare()
        } catch (e: Exception) {
            Log.e(TAG, "initMediaPlayer failed:${e}")
            e.printStackTrace()
        }
    }

    fun setViewSize(width: Int, height: Int) {
        previewTransformer.updateTransform(width, height)
    }

    fun release() {
        Log.d(TAG, "release")

        // The player release is wrapped on its own, so a failure there still lets the renderer,
        // the view and the EGL core be released.
        try {
            player.release();
        } catch (e: Exception) {
            Log.d(TAG, "release exception: ${e}")
        }

        renderer.release();
        previewTransformer.clearTextureView();

        try {
            if (::eglCore.isInitialized) eglCore.release();
        } catch (e: Exception) {
            e.printStackTrace()
        }

        cancel();
        executor.shutdown()
    }

    fun setVideoSize(size: Size) {
        this.videoSize = size;
    }

    fun stop() {
        player.stop()
    }

    companion object {
        private val TAG = VideoPipeline::class.java.simpleName
    }

    private fun updateTextureViewAspect(size: Size) {
        Log.d(TAG, "updateTextureViewAspect ${size.width}, ${size.height}")

        val textureView = previewTransformer.getTextureView()
        if (textureView != null) {
            // The cast requires the TextureView to sit in a ConstraintLayout; otherwise it throws
            // ClassCastException.
            val params = textureView.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "${size.width}:${size.height}" // 设置宽高比
            textureView.layoutParams = params
        }
    }
}
