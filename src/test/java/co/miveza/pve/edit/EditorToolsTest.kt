/*
 * Covers the editor's tools on a project that EditorFixture saves with the seeded Warm filter and
 * exposure 0.3. The tests open panels, drag adjust sliders, confirm and cancel, undo and redo,
 * check what is stored in the first keyframe, recreate the activity and close it. Panels open from
 * the tools list: position 1 for filters and 2 for adjustments. The adjust panel is a ViewPager2
 * whose pages are RecyclerViews of named slider rows. Changes stay in the view model's filter
 * until the positive button confirms them, and the tests then poll the stored project through
 * EditorFixture.stored.
 */
package co.miveza.pve.edit

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.db.FilterStore
import co.miveza.pve.R
import co.miveza.pve.edit.EditorFixture.open
import co.miveza.pve.edit.EditorFixture.project
import co.miveza.pve.edit.EditorFixture.surfaceReady
import co.miveza.pve.waitUntil
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import project.ProjectDoc
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    @After
    fun close() = EditorFixture.closeAll()

    private fun viewModel(activity: EditVideoActivity) = ViewModelProvider(activity)[EditViewModel::class.java]

    /** Opens the project in the editor and waits until its filter, the seeded "Warm", is loaded. */
    private fun openWarm(doc: ProjectDoc): Pair<EditVideoActivity, EditViewModel> {
        val activity = open(doc.id).get()
        val vm = viewModel(activity)
        // The filter loads asynchronously after open, so callers wait on its id before reading the
        // view model.
        waitUntil { vm.filterLiveData.value?.id == "J2wyEejCxD" }
        return activity to vm
    }

    @Test
    fun savedProjectOpensWithItsFilterAndAdjustments() {
        val (_, vm) = openWarm(project())
        // The 0.3 exposure comes from the fixture's project. Temperature 0.25 is not set on the
        // project, so it comes from the Warm filter itself.
        assertEquals(0.3, vm.filterLiveData.value!!.exposure, 0.0)
        assertEquals(0.25, vm.filterLiveData.value!!.temperature, 0.0)
    }

    @Test
    fun withoutAProjectTheCurrentFilterOpens() {
        // With no project id, the editor takes the filter that FilterStore holds as current.
        FilterStore.instance.applyFilter(FilterV2().apply { id = "cur"; name = "Current"; tint = 0.2 })
        val activity = open(null).get()
        assertEquals("cur", viewModel(activity).filterLiveData.value!!.id)
    }

    @Test
    fun toolsOpenTheirPanels() {
        val activity = open(project().id).get()
        val tools = activity.findViewById<RecyclerView>(R.id.tools_list)
        tools.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The filter tool shows filter_rl titled "Filter". Back then hides the panel.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filter_rl).visibility)
        assertEquals("Filter", activity.findViewById<android.widget.TextView>(R.id.tool_tv).text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filter_rl).visibility)

        tools.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adjust_rl).visibility)
    }

    private fun tool(activity: EditVideoActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.tools_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** Drags the slider of the named row on the given adjust page to progress (0..100). */
    private fun slide(activity: EditVideoActivity, page: Int, name: String, progress: Int) {
        val pager = activity.findViewById<ViewPager2>(R.id.adjust_con)
        // Jumps to the page without a smooth scroll. The page holder still needs a layout pass,
        // hence the wait.
        pager.setCurrentItem(page, false)
        val pages = pager.getChildAt(0) as RecyclerView
        waitUntil { pages.findViewHolderForAdapterPosition(page) != null }
        val rows = pages.findViewHolderForAdapterPosition(page)!!.itemView as RecyclerView
        // The row is found by its label among the attached children, so the named row must be laid
        // out.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.adjust_name_tv).text == name }
        val slider = row.findViewById<SeekBar>(R.id.adjust_slider)
        // Calls the listener directly with fromUser true, as a drag would.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, progress, true)
    }

    @Test
    fun slidersChangeTheFiltersValuesOnEachPageAndForTheChosenHslColor() {
        val (activity, vm) = openWarm(project())
        tool(activity, 2)
        // Sliders map 0..100 to -1..1 around 50. For example, 75 gives (75-50)/50 = 0.5, and 10
        // gives -0.8.
        slide(activity, 0, "Exposure", 75)
        slide(activity, 1, "Tint", 25)
        slide(activity, 3, "Amount", 60)
        slide(activity, 2, "Hue", 90)
        // Before this click the HSL page edits red, so Hue 90 set hue_red to 0.8. After it,
        // Saturation 10 sets saturation_orange and leaves saturation at 0.
        activity.findViewById<View>(R.id.hsl_orange_iv).performClick()
        slide(activity, 2, "Saturation", 10)
        waitUntil { vm.filter.saturation_orange != 0.0 }
        val filter = vm.filter
        // Slider values at 1/100 of the filter's scale.
        assertEquals(listOf(50, -50, 20, 80, -80, 0), listOf(filter.exposure, filter.tint, filter.vignette_amount,
            filter.hue_red, filter.saturation_orange, filter.saturation).map { Math.round(it * 100).toInt() })
    }

    /**
     * The adjustments map of the first clip's first keyframe, as stored now.
     */
    private fun storedAdjustments(id: String) = EditorFixture.stored(id).content.videos[0].keyframes[0].adjustments

    /** Moves Exposure to 0.5 on the adjust panel, confirms, and waits until the project stores it. */
    private fun confirmExposure(activity: EditVideoActivity, vm: EditViewModel, id: String) {
        tool(activity, 2)
        slide(activity, 0, "Exposure", 75)
        waitUntil { vm.filter.exposure == 0.5 }
        // The store is written asynchronously after confirm, so the test polls it.
        activity.findViewById<View>(R.id.button_positive).performClick()
        waitUntil { storedAdjustments(id)["exposure"] == 0.5 }
    }

    @Test
    fun brightnessAndTheVignettesHighlightsAndRoundnessRowsAreStoredOnConfirm() {
        val doc = project()
        val (activity, vm) = openWarm(doc)
        tool(activity, 2)
        slide(activity, 0, "Brightness", 75)
        slide(activity, 3, "Highlights", 25)
        slide(activity, 3, "Roundness", 60)
        waitUntil { vm.filter.vignette_roundness != 0.0 }
        activity.findViewById<View>(R.id.button_positive).performClick()
        // Waits until the stored map holds vignette_roundness. Each value is then compared at two
        // decimals.
        val stored = EditorFixture.waitFor { storedAdjustments(doc.id).takeIf { "vignette_roundness" in it } }
        // Brightness is stored under gamma. Progress 75 gives 0.5, 25 gives -0.5, and 60 gives
        // 0.2.
        assertEquals(listOf(0.5, -0.5, 0.2), listOf("gamma", "vignette_highlights", "vignette_roundness")
            .map { Math.round(stored[it]!! * 100) / 100.0 })
    }

    @Test
    fun aNewEditKeepsTheAdjustmentsSavedBefore() {
        // The contrast saved beforehand must survive confirming a new exposure, which replaces the
        // fixture's 0.3 with 0.5.
        val doc = project { it.content.videos[0].keyframes[0].adjustments["contrast"] = 0.2 }
        val (activity, vm) = openWarm(doc)
        assertEquals(0.2, vm.filterLiveData.value!!.contrast, 0.0)
        confirmExposure(activity, vm, doc.id)
        assertEquals(mapOf("exposure" to 0.5, "contrast" to 0.2), storedAdjustments(doc.id))
    }

    @Test
    fun aFilterTriedThenCancelledOrAppliedThenUndoneLeavesTheProjectsFilterAndAdjustments() {
        val doc = project()
        val (activity, vm) = openWarm(doc)
        val other = FilterV2().apply { id = "x"; saturation = -1.0 }
        tool(activity, 1)
        // Each try passes its own clone of the same filter.
        vm.updateByFilterV2(other.clone(), null)
        waitUntil { vm.filter.id == "x" }
        // Cancel restores Warm. The map stored after confirming holds exactly exposure, so none of
        // Warm's own values become stored adjustments.
        activity.findViewById<View>(R.id.button_negative).performClick()
        waitUntil { vm.filter.id == "J2wyEejCxD" }
        confirmExposure(activity, vm, doc.id)
        assertEquals(mapOf("exposure" to 0.5), storedAdjustments(doc.id))

        tool(activity, 1)
        vm.updateByFilterV2(other.clone(), null)
        waitUntil { vm.filter.id == "x" }
        activity.findViewById<View>(R.id.button_positive).performClick()
        // Applying the other filter writes its id to the keyframe's ref. Undo restores Warm's ref
        // and leaves the adjustments as they were.
        waitUntil { EditorFixture.stored(doc.id).content.videos[0].keyframes[0].ref == "x" }
        activity.findViewById<View>(R.id.undo_button).performClick()
        waitUntil { EditorFixture.stored(doc.id).content.videos[0].keyframes[0].ref == "J2wyEejCxD" }
        assertEquals(mapOf("exposure" to 0.5), storedAdjustments(doc.id))
    }

    @Test
    fun afterARotationDoneStillStartsTheExport() {
        val controller = open(project().id)
        // Recreating the activity simulates a configuration change. Done must still be visible and
        // open the progress dialog.
        controller.recreate()
        val done = controller.get().findViewById<View>(R.id.iv_done)
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.progress_pb) != null)
    }

    @Test
    fun aProjectWithAnUnknownStyleOpensWithTheDefaultFilterOnTheFirstOpen() {
        // The wait inside openWarm is the whole check: a project with an unknown ref must still
        // load the filter with the seeded id.
        openWarm(project { it.content.videos[0].keyframes[0].ref = "unknown" })
    }

    @Test
    fun confirmKeepsTheChangeCancelRestoresUndoAndRedoStep() {
        val doc = project()
        val (activity, vm) = openWarm(doc)
        // Sequence: confirm gives 0.5, a cancelled 1.0 falls back to 0.5, undo returns to the
        // project's 0.3, and redo gives 0.5 again.
        confirmExposure(activity, vm, doc.id)

        tool(activity, 2)
        slide(activity, 0, "Exposure", 100)
        waitUntil { vm.filter.exposure == 1.0 }
        activity.findViewById<View>(R.id.button_negative).performClick()
        waitUntil { vm.filter.exposure == 0.5 }

        activity.findViewById<View>(R.id.undo_button).performClick()
        waitUntil { vm.filter.exposure == 0.3 }
        activity.findViewById<View>(R.id.redo_button).performClick()
        waitUntil { vm.filter.exposure == 0.5 }
    }

    @Test
    fun closingShowsTheDraftSavedToastAndBackWithoutAPanelDiscards() {
        val controller = open(project().id)
        // The back icon finishes the editor, and the draft toast is read once the activity has
        // been destroyed.
        controller.get().findViewById<View>(R.id.iv_back).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        assertEquals("Draft saved", ShadowToast.getTextOfLatestToast())

        val discarded = open(project().id).get()
        // Back with no panel open finishes the editor.
        discarded.onBackPressedDispatcher.onBackPressed()
        assertTrue(discarded.isFinishing)
    }
}
