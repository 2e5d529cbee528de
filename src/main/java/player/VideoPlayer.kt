/*
 * Plays one muted, looping video onto a surface through MediaPlayer as a frame source for the live
 * preview. The companion keeps the chosen path and swaps the suite's player when the path changes.
 * It falls back to a bundled sample clip when no path is set or the path cannot be opened. Each
 * source setter reads the rotation with a separate MediaMetadataRetriever, then resets the
 * MediaPlayer onto the same source. setOutputSurface must come before prepare, because prepare
 * hands the stored surface to the player; pause, resume and stop do nothing unless the player is
 * prepared.
 */
package player

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import co.miveza.pve.R
import co.miveza.pve.utils.LivePreviewSuite
import co.miveza.pve.utils.toFd
import java.io.FileDescriptor
import java.util.concurrent.atomic.AtomicBoolean

class VideoPlayer : BasePlayer() {
    companion object {
        /**
         * This is shared by all instances, and createPlayer reads it so every new player opens the
         * last chosen path.
         */
        var sourcePath: String? = null
            private set

        fun setSource(context: Context, path: String?) {
            // Repeating the same path, or null twice, returns at once without rebuilding the
            // player.
            if (sourcePath == path) {
                return
            }
            // If there is no suite instance, nothing changes, not even sourcePath.
            val suite = LivePreviewSuite.getInstance() ?: return
            if (path == null) {
                sourcePath = null
                suite.setPlayer(createDefaultPlayer(context))
                return
            }
            // The path is stored before the descriptor is opened, so a path that fails to open
            // still counts as current, and calling again with it returns early.
            sourcePath = path
            val fd = path.toFd(context) ?: return
            val videoPlayer = VideoPlayer()
            if (videoPlayer.setDataSourceFromFd(fd)) {
                suite.setPlayer(videoPlayer)
            } else {
                // On failure only the new player is released; the suite keeps the player it
                // already had.
                videoPlayer.release()
            }
        }

        fun createPlayer(context: Context): VideoPlayer {
            val videoPlayer = VideoPlayer()
            val path = sourcePath
            val fd = path?.toFd(context)
            // A missing path, an unopenable path or a rejected descriptor all lead to the sample
            // clip.
            if (fd == null || !videoPlayer.setDataSourceFromFd(fd)) {
                videoPlayer.setDataSourceFromResource(context, R.raw.sample720p)
            }
            return videoPlayer
        }

        fun createDefaultPlayer(context: Context): VideoPlayer {
            val videoPlayer = VideoPlayer()
            videoPlayer.setDataSourceFromResource(context, R.raw.sample720p)
            return videoPlayer
        }
    }

    private var paused: Boolean = false
    private var surface: Surface? = null
    /**
     * Cleared at the start of prepare and in stop, and set only by the prepared listener once
     * playback has started.
     */
    private val prepared = AtomicBoolean(false)
    private val mediaPlayer = MediaPlayer()

    override fun resume() {
        // Resuming is only allowed from a pause that happened while prepared.
        if (!paused || !prepared.get()) {
            return
        }
        mediaPlayer.start()
        paused = false
    }

    override fun stop() {
        if (!prepared.get()) {
            return
        }
        mediaPlayer.stop()
        paused = false
        // A stopped player takes transport calls again only once it is prepared again.
        prepared.set(false)
    }

    override fun pause() {
        if (paused || !prepared.get()) {
            return
        }
        mediaPlayer.pause()
        paused = true
    }

    override fun setOutputSurface(surface: Surface) {
        this.surface = surface
    }

    fun setDataSourceFromResource(context: Context, resource: Int): Boolean {
        val uri = Uri.Builder()
            .scheme("android.resource")
            .authority(context.packageName)
            .path(resource.toString())
            .build()
        val mediaMetadataRetriever = MediaMetadataRetriever()
        // Rotation becomes 0 when the metadata is absent, is not a number, or the retriever
        // throws, and the retriever is released in every case.
        rotation = try {
            mediaMetadataRetriever.setDataSource(context, uri)
            mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                ?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            0
        } finally {
            mediaMetadataRetriever.release()
        }
        return try {
            // reset returns the player to idle, so a new source can be set even after an earlier
            // one was loaded.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(context, uri)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun setDataSourceFromFd(fd: FileDescriptor): Boolean {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        rotation = try {
            mediaMetadataRetriever.setDataSource(fd)
            mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                ?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            0
        } finally {
            mediaMetadataRetriever.release()
        }
        return try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(fd)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override suspend fun prepare(onPrepared: ((Boolean) -> Unit)?) {
        // A paused player is only resumed and reported ready, without preparing again.
        if (paused) {
            resume()
            onPrepared?.invoke(true)
            return
        }
        runCatching {
            // Cleared first so transport calls are ignored until the listener below starts
            // playback.
            prepared.set(false)
            mediaPlayer.setSurface(surface)
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.isLooping = true
            // The listener records the video size, starts playback, and only then marks the player
            // prepared and reports true; any failure inside it reports false instead.
            mediaPlayer.setOnPreparedListener {
                runCatching {
                    videoWidth = it.videoWidth
                    videoHeight = it.videoHeight
                    it.start()
                    prepared.set(true)
                    onPrepared?.invoke(true)
                }.onFailure { e ->
                    e.printStackTrace()
                    onPrepared?.invoke(false)
                }
            }
            // This is a blocking prepare, and an exception here, or from the setup above, reports
            // false through the outer handler.
            mediaPlayer.prepare()
            paused = false
        }.onFailure { e ->
            e.printStackTrace()
            onPrepared?.invoke(false)
        }
    }

    override fun release() {
        // After release the MediaPlayer cannot be reused, so a new VideoPlayer is needed.
        surface = null
        mediaPlayer.release()
    }
}
