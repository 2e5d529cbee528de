/*
 * Drives VideoEditorDataModel without the editor UI. A listener records events, thumbnails and
 * progress positions. A timeline JSON naming the fixture clip is passed in as the editor passes
 * it, and playback runs on a Surface over a SurfaceTexture. The test walks through play, pause,
 * seek and playing to the end, moving time by idling the main looper. The listener is added before
 * each test, then removed and the player released afterwards, so no state carries into later
 * tests.
 */
package co.miveza.pve.edit

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import project.EventEmitter

@RunWith(RobolectricTestRunner::class)
class VideoEditorDataModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Events in arrival order. Reaching the end of the clip must add "ended" and then "reset".
     */
    private val events = mutableListOf<String>()
    private var thumbnails: List<Bitmap>? = null
    /**
     * The position of each progress update.
     */
    private val progress = mutableListOf<Long>()

    private val listener = object : VideoPlaybackListener {
        override fun onIdle() {}
        override fun onPlaybackReset() { events += "reset" }
        override fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int) {
            events += "size $width x $height @ $unAppliedRotationDegrees"
        }
        override fun onStateChanged(prevState: PlayerState, currentState: PlayerState) {}
        override fun onLoadFinished(success: Boolean) { events += "loaded $success" }
        override fun onThumbnailsReady(thumbnails: List<Bitmap>) { this@VideoEditorDataModelTest.thumbnails = thumbnails }
        override fun onProgressUpdate(positionMs: Long, durationMs: Long) { progress += positionMs }
        override fun onPlaybackEnded() { events += "ended" }
        override fun onPlaybackPaused() { events += "paused" }
        override fun onPlaybackStopped() {}
    }

    @Before
    fun listen() = VideoEditorDataModel.addListener(listener)

    @After
    fun release() {
        VideoEditorDataModel.removeListener(listener)
        VideoEditorDataModel.releasePlayer()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The editor's hand-off: EditViewModel emits the timeline, VideoFragment configures. */
    private fun load(path: String) {
        // Subscribing setTimeline to the emitter means emit hands the JSON straight to the model.
        // Configure with the default config follows, and idling runs the work it posts.
        val jsonOutput = EventEmitter<String>()
        jsonOutput.subscribe(VideoEditorDataModel::setTimeline)
        jsonOutput.emit("""{"version":"1.0.0","clips":[{"video-path":"$path"}],"actions":[]}""")
        VideoEditorDataModel.configure(app, VideoConfig.getDefault())
        idle()
    }

    private fun clipFile() = EditorFixture.clip().path

    @Test
    fun playReportsProgressPausesSeeksAndEnds() {
        load(clipFile())
        var ready = false
        // The callback receives true once the player is ready, after the looper is idled.
        VideoEditorDataModel.requestPlay(surface = Surface(SurfaceTexture(0))) { ready = it }
        idle()
        assertTrue(ready)

        VideoEditorDataModel.play(app)
        // Half a second of playback must give at least four progress updates with rising
        // positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(VideoEditorDataModel.isPaused())
        assertTrue(progress.size >= 4)
        assertTrue(progress.last() > progress.first())

        VideoEditorDataModel.pause()
        idle()
        assertTrue(VideoEditorDataModel.isPaused())
        assertEquals("paused", events.last())

        // Half of the 2000 ms clip gives 1000 ms.
        VideoEditorDataModel.seekToPercentage(0.5f)
        idle()
        assertEquals(1000L, VideoEditorDataModel.getCurrentPositionMS())
        assertNotNull(VideoEditorDataModel.getCurrentThumbnail(app))

        // From 1000 ms, 1500 ms of playback passes the 2000 ms end. The model then reports ended,
        // resets, and stays paused.
        VideoEditorDataModel.play(app)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf("ended", "reset"), events.takeLast(2))
        assertTrue(VideoEditorDataModel.isPaused())
    }
}
