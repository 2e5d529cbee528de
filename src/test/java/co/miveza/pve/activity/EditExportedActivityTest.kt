/*
 * Imports a 64-byte file into a ProjectDoc and opens EditExportedActivity on it. The test checks
 * that the activity's PlayerView is set to that file and playing, and that the done button
 * finishes the activity with EditVideoActivity.RESULT_MAIN.
 */
package co.miveza.pve.activity

import android.net.Uri
import android.view.View
import androidx.media3.ui.PlayerView
import co.miveza.pve.R
import co.miveza.pve.edit.EditVideoActivity
import co.miveza.pve.edit.codec.VideoInfoProvider
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import project.ProjectDoc

@RunWith(RobolectricTestRunner::class)
class EditExportedActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun playsTheExportedFileAndDoneClosesTheEditorToo() {
        // Zero bytes, not a real video; the VideoInfoProvider below returns null, so nothing is
        // read from the content.
        val video = File(app.filesDir, "temp_export.mp4").apply { writeBytes(ByteArray(64)) }
        val imported = CompletableFuture<Any?>()
        // importVideos reports through a callback; the future turns that into a value the test
        // waits on for at most 10 s and casts to ProjectDoc.
        ProjectDoc.importVideos(listOf(video.path), VideoInfoProvider { null }, "", imported::complete)
        val document = imported.get(10, TimeUnit.SECONDS) as ProjectDoc

        val activity = Robolectric.buildActivity(EditExportedActivity::class.java,
            EditExportedActivity.createIntent(app, document, video.path, 2f)).setup().get()
        val player = activity.findViewById<PlayerView>(R.id.video_view).player!!
        // The player's current item points at the exported file's Uri.
        assertEquals(Uri.fromFile(video), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)

        activity.findViewById<View>(R.id.iv_done).performClick()
        assertTrue(activity.isFinishing)
        // The result code is the editor's RESULT_MAIN rather than RESULT_OK.
        assertEquals(EditVideoActivity.RESULT_MAIN, shadowOf(activity).resultCode)
    }
}
