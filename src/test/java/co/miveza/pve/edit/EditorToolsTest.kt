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
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorToolsTest {
    @After
    fun close() = EditorFixture.closeAll()

    private fun viewModel(activity: EditVideoActivity) = ViewModelProvider(activity)[EditViewModel::class.java]

    @Test
    fun savedProjectOpensWithItsFilterAndAdjustments() {
        val doc = project()
        val activity = open(doc.id).get()
        val vm = viewModel(activity)
        waitUntil { vm.filterLiveData.value?.id == "J2wyEejCxD" }
        assertEquals(0.3, vm.filterLiveData.value!!.exposure, 0.0)
        assertEquals(0.25, vm.filterLiveData.value!!.temperature, 0.0)
    }

    @Test
    fun withoutAProjectTheCurrentFilterOpens() {
        FilterStore.instance.applyFilter(FilterV2().apply { id = "cur"; name = "Current"; tint = 0.2 })
        val activity = open(null).get()
        assertEquals("cur", viewModel(activity).filterLiveData.value!!.id)
    }

    @Test
    fun toolsOpenTheirPanels() {
        val activity = open(project().id).get()
        val tools = activity.findViewById<RecyclerView>(R.id.tools_list)
        tools.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filter_rl).visibility)
        assertEquals("Filter", activity.findViewById<android.widget.TextView>(R.id.tool_tv).text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filter_rl).visibility)

        tools.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adjust_rl).visibility)
    }
}
