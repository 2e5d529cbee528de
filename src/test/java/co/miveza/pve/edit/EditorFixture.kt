package co.miveza.pve.edit

import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.opengl.GLSurfaceView
import android.os.Looper
import co.miveza.pve.R
import co.miveza.pve.edit.codec.VideoInfoProvider
import co.miveza.pve.edit.codec.VideoProbe
import co.miveza.pve.waitUntil
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import project.ProjectDoc

/**
 * A 2 s, 640x360 clip described to the media shadows (no real decoding), a project on it, and the
 * editor opened on that project as the app opens it.
 */
object EditorFixture {
    val app get() = RuntimeEnvironment.getApplication()

    fun clip(): File {
        val source = DataSource.toDataSource("clip")
        DataSource.setFileDescriptorTransform { _, _ -> "clip" }
        val format = MediaFormat.createVideoFormat("video/avc", 640, 360).apply {
            setLong(MediaFormat.KEY_DURATION, 2_000_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        }
        ShadowMediaExtractor.addTrack(source, format, ByteArray(0))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        // A frame at every millisecond, as a real retriever finds one near any time.
        val frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)
        for (ms in 0..2000) ShadowMediaMetadataRetriever.addFrame(source, ms * 1000L, frame)
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(2000, 0))
        return File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
    }

    /**
     * A project on the clip whose filter is the seeded "Warm" (J2wyEejCxD), with exposure 0.3 on top
     * and then the test's own changes, saved once and read back before the editor opens it.
     */
    fun project(change: (ProjectDoc) -> Unit = {}): ProjectDoc {
        val info = VideoInfoProvider { VideoProbe.VideoInfo(640, 360, 2000, null) }
        val done = CompletableFuture<Any?>()
        ProjectDoc.importVideos(listOf(clip().path), info, "J2wyEejCxD") { done.complete(it) }
        val doc = done.get(10, TimeUnit.SECONDS) as ProjectDoc
        doc.content.videos[0].keyframes[0].adjustments["exposure"] = 0.3
        change(doc)
        ProjectDoc.saveProject(doc)
        // The save is written off this thread; the editor reads whatever is stored when it opens.
        val saved = Gson().toJson(doc.content)
        waitUntil { Gson().toJson(stored(doc.id).content) == saved }
        return doc
    }

    /** The project as it is stored now. */
    fun stored(id: String): ProjectDoc {
        val loaded = CompletableFuture<Any?>()
        ProjectDoc.loadProject(id) { loaded.complete(it) }
        return loaded.get(10, TimeUnit.SECONDS) as ProjectDoc
    }

    private val opened = mutableListOf<ActivityController<EditVideoActivity>>()

    fun open(projectId: String?): ActivityController<EditVideoActivity> {
        val intent = if (projectId != null) EditVideoActivity.createIntent(app, projectId, "Import", false)
        else android.content.Intent(app, EditVideoActivity::class.java)
        return Robolectric.buildActivity(EditVideoActivity::class.java, intent).setup().also { opened += it }
    }

    /** Closes the editors a test left open, so the player's process-wide state starts clean. */
    fun closeAll() {
        opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        opened.clear()
        idle()
    }

    /**
     * Stands in for the display: the preview's GL thread gets its surface, as a device gives it
     * once the view is shown (no EGL surface exists under Robolectric).
     */
    fun surfaceReady(activity: EditVideoActivity) {
        val view = activity.findViewById<GLSurfaceView>(R.id.surface_view)
        val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }
            .get(view) as GLSurfaceView.Renderer
        view.queueEvent {
            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, 320, 240)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the project with its clip loaded and playing, as on a device once the preview shows. */
    fun openLoaded(projectId: String): EditVideoActivity {
        val activity = open(projectId).get()
        surfaceReady(activity)
        val timeline = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.timeline_video)
        waitUntil { (timeline.adapter as ThumbnailAdapter).thumbnails.size == 20 }
        return activity
    }

    fun <T> offMain(block: () -> T): T =
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get(10, TimeUnit.SECONDS)

    fun <T> waitFor(value: () -> T?): T {
        var result: T? = null
        waitUntil { value().also { result = it } != null }
        return result!!
    }
}
