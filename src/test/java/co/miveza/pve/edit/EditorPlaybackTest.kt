package co.miveza.pve.edit

import android.view.View
import co.miveza.pve.R
import co.miveza.pve.edit.EditorFixture.open
import co.miveza.pve.edit.EditorFixture.project
import co.miveza.pve.edit.EditorFixture.surfaceReady
import co.miveza.pve.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorPlaybackTest {
    @After
    fun close() = EditorFixture.closeAll()


    @Test
    fun projectClipLoadsThenPlaysAndPauses() {
        val doc = project()
        val activity = open(doc.id).get()
        surfaceReady(activity)
        val timeline = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.timeline_video)
        waitUntil { (timeline.adapter as ThumbnailAdapter).thumbnails.size == 20 }
        assertEquals(2000L, VideoEditorDataModel.getClipsDurationInMS())
        assertEquals(640, VideoEditorDataModel.resolution.width)
        waitUntil { !VideoEditorDataModel.isPaused() }

        activity.findViewById<View>(R.id.pause_button).performClick()
        assertTrue(VideoEditorDataModel.isPaused())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.play_button).visibility)
    }
}
