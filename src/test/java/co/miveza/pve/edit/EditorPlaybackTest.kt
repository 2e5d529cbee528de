/*
 * Exercises playback in the opened editor on the fixture's 2 s, 640x360 clip. It covers loading,
 * the play and pause buttons, the seek bar and the scrolling timeline, zoom and thumbnails, a
 * missing clip file, and the export started by Done. VideoEditorDataModel holds the player's
 * process-wide state, so the tests read it directly, and closeAll in the After method tears the
 * editors down between tests. Time moves only when the main looper is idled, which is how the
 * tests advance playback by set durations.
 */
package co.miveza.pve.edit

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.miveza.pve.R
import co.miveza.pve.edit.EditorFixture.app
import co.miveza.pve.edit.EditorFixture.open
import co.miveza.pve.edit.EditorFixture.openLoaded
import co.miveza.pve.edit.EditorFixture.project
import co.miveza.pve.edit.EditorFixture.surfaceReady
import co.miveza.pve.waitUntil
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditorPlaybackTest {
    @After
    fun close() = EditorFixture.closeAll()

    /**
     * The timeline's adapter, cast to ThumbnailAdapter so its thumbnail lists can be read.
     */
    private fun thumbnails(activity: EditVideoActivity) =
        activity.findViewById<RecyclerView>(R.id.timeline_video).adapter as ThumbnailAdapter

    @Test
    fun projectClipLoadsThenPlaysAndPauses() {
        val activity = openLoaded(project().id)
        // The duration and width come from the shadow media data that EditorFixture.clip
        // registers.
        assertEquals(2000L, VideoEditorDataModel.getClipsDurationInMS())
        assertEquals(640, VideoEditorDataModel.resolution.width)
        // Autoplay begins after loading, so the test waits rather than asserting at once.
        waitUntil { !VideoEditorDataModel.isPaused() }

        activity.findViewById<View>(R.id.pause_button).performClick()
        // Pause and play take effect at once on click, and the two buttons swap visibility.
        assertTrue(VideoEditorDataModel.isPaused())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.play_button).visibility)
        activity.findViewById<View>(R.id.play_button).performClick()
        assertTrue(!VideoEditorDataModel.isPaused())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pause_button).visibility)
    }

    @Test
    fun autoplayShowsPauseAndTheSeekBarFollows() {
        val activity = openLoaded(project().id)
        waitUntil { !VideoEditorDataModel.isPaused() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pause_button).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.play_button).visibility)
        // Advancing the looper by a second lets playback progress reach the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.findViewById<SeekBar>(R.id.seek_bar).progress > 0)
    }

    @Test
    fun aClipThatCantBeReadClosesTheEditorWithItsToast() {
        val doc = project()
        // With the file deleted, the load fails once the surface is ready, and the editor finishes
        // with the not-supported toast.
        File(doc.content.videos[0].path).delete()
        val activity = open(doc.id).get()
        surfaceReady(activity)
        waitUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.edit_video_not_supported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun seekBarAndTimelineSeekAndZoomChangesTheScale() {
        val activity = openLoaded(project().id)
        activity.findViewById<View>(R.id.pause_button).performClick()
        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        // Progress 50 is half of the 2000 ms clip, so the position becomes 1000 ms and the label
        // starts with 00:01.000 / 00:02.000.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 50, true)
        waitUntil { VideoEditorDataModel.getCurrentPositionMS() == 1000L }
        assertTrue(activity.findViewById<TextView>(R.id.time_label).text.startsWith("00:01.000 / 00:02.000"))

        // The timeline follows the bar on its next layout; scrolling it back to the start seeks there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val timeline = activity.findViewById<RecyclerView>(R.id.timeline_video)
        assertTrue(timeline.computeHorizontalScrollOffset() > 0)
        // Scrolling far past the start stops at the first item, which seeks to 0 ms.
        timeline.scrollBy(-10_000, 0)
        waitUntil { VideoEditorDataModel.getCurrentPositionMS() == 0L }
        assertTrue(activity.findViewById<TextView>(R.id.time_label).text.startsWith("00:00.000 / 00:02.000"))

        val items = timeline.adapter!!.itemCount
        // Zooming in shows fewer items and labels the zoom X0.7. Zooming out restores the original
        // item count.
        activity.findViewById<View>(R.id.zoom_in_button).performClick()
        assertTrue(timeline.adapter!!.itemCount < items)
        assertEquals("Zoom X0.7", activity.findViewById<TextView>(R.id.zoom_label).text.toString())
        activity.findViewById<View>(R.id.zoom_out_button).performClick()
        assertEquals(items, timeline.adapter!!.itemCount)
    }

    @Test
    fun timelineShowsItsThumbnailsAndAFilterChangeRendersThemAgain() {
        val activity = openLoaded(project().id)
        val adapter = thumbnails(activity)
        // Twenty thumbnails are made for the clip. This list is kept to compare against after the
        // filter change.
        val original = adapter.getOriginalThumbnails()
        assertEquals(20, original.size)
        // At the default zoom of 2 the ten items show every second thumbnail, the last near the end.
        val timeline = activity.findViewById<RecyclerView>(R.id.timeline_video)
        // Binds items 1 to 10 by hand and maps each shown bitmap back to its index in the
        // thumbnail list.
        val shown = (1..10).map { item ->
            val holder = adapter.createViewHolder(timeline, adapter.getItemViewType(item)) as ThumbnailViewHolder
            adapter.bindViewHolder(holder, item)
            // The === check compares identity, so a bitmap with equal pixels can't match the wrong
            // index.
            adapter.thumbnails.indexOfFirst { it === (holder.thumbnailView.drawable as BitmapDrawable).bitmap }
        }
        assertEquals((0..18 step 2).toList(), shown)

        val vm = ViewModelProvider(activity)[EditViewModel::class.java]
        // Waiting on the id "x" confirms that the filter reached the view model before the
        // thumbnails are checked.
        vm.updateByFilterV2(FilterV2().apply { id = "x"; saturation = -1.0 }, null)
        waitUntil { vm.filterLiveData.value?.id == "x" }
        // Idling 600 ms lets the new render run. Every thumbnail must then be a different Bitmap
        // object from the one kept before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitUntil { (0 until 20).all { adapter.thumbnails[it] !== original[it] } }
        assertTrue(adapter.thumbnails.all { it is Bitmap })
    }

    @Test
    fun doneStartsTheExportWithItsProgressAndAFailedEncodeShowsTheToast() {
        val activity = openLoaded(project().id)
        // Done opens the progress dialog at once. The export then fails, shows failed_to_export
        // and dismisses the dialog.
        activity.findViewById<View>(R.id.iv_done).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.progress_pb) != null)
        // The shadow codecs give the encoder no input surface, so the export ends as failed.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.failed_to_export) }
        assertTrue(!(ShadowDialog.getLatestDialog() as Dialog).isShowing)
    }
}
