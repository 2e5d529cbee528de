/*
 * Drives the editor's filter panel under Robolectric. The tool at position 1 opens a ViewPager2 of
 * tabs, each page a RecyclerView of filters. The tests check the number of tabs for free and paid
 * users, where each empty tab's text leads, that a tap applies a filter and a long press opens the
 * style dialog, and that EditFilterAdapter keeps only the latest item bound to a row. Every editor
 * opened is torn down after each test through EditorFixture.closeAll.
 */
package co.miveza.pve.edit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.miveza.pve.R
import co.miveza.pve.activity.LoginActivity
import co.miveza.pve.edit.EditorFixture.app
import co.miveza.pve.edit.EditorFixture.offMain
import co.miveza.pve.edit.EditorFixture.open
import co.miveza.pve.edit.EditorFixture.openLoaded
import co.miveza.pve.edit.EditorFixture.project
import co.miveza.pve.filter.Filter
import co.miveza.pve.utils.NavTarget
import co.miveza.pve.utils.Navigator
import co.miveza.pve.utils.SubscriptionManager
import co.miveza.pve.waitUntil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditorFiltersTest {
    /**
     * Built from DataModule on the test application; the first test inserts a filter through it
     * before the editor opens.
     */
    private val dao = co.miveza.pve.edit.DataModule.instance.provideAppDao(app, co.miveza.pve.edit.DataModule.instance.provideSharedPreferences(app))

    @After
    fun close() = EditorFixture.closeAll()

    /**
     * Clicking position 1 of the tools list opens the filter panel, and its pager is returned.
     */
    private fun openFilterPanel(activity: EditVideoActivity): ViewPager2 {
        activity.findViewById<RecyclerView>(R.id.tools_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return activity.findViewById(R.id.filter_con)
    }

    /** The page of the filter tab shown now. */
    private fun page(pager: ViewPager2): View {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the holder for the
        // current page may not exist until a layout pass, hence the wait.
        val pages = pager.getChildAt(0) as RecyclerView
        waitUntil { pages.findViewHolderForAdapterPosition(pager.currentItem) != null }
        return pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    private fun items(page: View) = page.findViewById<RecyclerView>(R.id.filters_rv)

    @Test
    fun tabsListTheLibraryBySubsetAndAFreeUsersEmptyTabLeadsToSignIn() {
        // Runs on a separate thread through offMain, with a 10 s limit, and finishes before the
        // editor opens, so the inserted filter is present when the tabs first load.
        offMain { dao.insertFilter(Filter("fav", null, "Fav", null, true, null, null, "me", false, null, null, dateAdded = "2030")) }
        val activity = open(project().id).get()
        val pager = openFilterPanel(activity)
        // A free user gets three tabs.
        assertEquals(3, pager.adapter!!.itemCount)
        // All: "None" first, then the library.
        waitUntil { (items(page(pager)).adapter?.itemCount ?: 0) == 6 }
        pager.setCurrentItem(1, false)
        // The second tab settles at two items, and the third shows only its empty text.
        waitUntil { (items(page(pager)).adapter?.itemCount ?: 0) == 2 }
        pager.setCurrentItem(2, false)
        waitUntil { page(pager).findViewById<View>(R.id.empty_tv).visibility == View.VISIBLE }
        val empty = page(pager).findViewById<TextView>(R.id.empty_tv)
        // The third tab's empty text asks for a sync, and clicking it starts LoginActivity, read
        // from the shadow's next started intent.
        assertTrue(empty.text.toString().contains("Sync styles"))
        empty.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPaidUserGetsTheFourthTabAndItsEmptyLinkGoesToDiscover() {
        // Billing always answers unpaid; only a test makes the user paid.
        val subscribed = SubscriptionManager.instance.subscribedLiveData as MutableLiveData
        // Set before the editor opens, so it sees a paid user from the start; it is set back to
        // false at the end so later tests run unpaid.
        subscribed.value = true
        val activity = open(project().id).get()
        val pager = openFilterPanel(activity)
        // A paid user gets a fourth tab. Clicking its empty text finishes the editor and posts
        // Discover on the Navigator.
        assertEquals(4, pager.adapter!!.itemCount)
        pager.setCurrentItem(3, false)
        waitUntil { page(pager).findViewById<View>(R.id.empty_tv).visibility == View.VISIBLE }
        page(pager).findViewById<View>(R.id.empty_tv).performClick()
        assertTrue(activity.isFinishing)
        waitUntil { Navigator.instance.events().value == NavTarget.Discover }
        subscribed.value = false
    }

    @Test
    fun tappingAFilterAppliesItAndALongPressOpensTheStyleDialog() {
        val activity = openLoaded(project().id)
        // The activity-scoped EditViewModel, the same instance the panel updates.
        val vm = ViewModelProvider(activity)[EditViewModel::class.java]
        val list = items(page(openFilterPanel(activity)))
        // An item can be picked once its thumbnail has rendered.
        fun mono() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.name_tv).text == "Mono" && it.hasOnClickListeners() }
        // The row is looked up again on each call, because rows can be rebound between checks.
        waitUntil { mono() != null }
        mono()!!.performClick()
        // A tap is applied asynchronously, so the test waits until the view model's filter carries
        // the name.
        waitUntil { vm.filterLiveData.value?.name == "Mono" }

        mono()!!.performLongClick()
        // The long press opens a BottomSheetDialog whose layout includes a delete entry.
        waitUntil { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_tv) != null)
    }

    @Test
    fun aRowBoundAgainBeforeItsThumbnailCameKeepsOnlyItsNewItem() {
        val activity = openLoaded(project().id)
        val vm = ViewModelProvider(activity)[EditViewModel::class.java]
        val list = items(page(openFilterPanel(activity)))
        // The view model must report its thumbnails ready before rows are bound by hand.
        waitUntil { vm.getThumbnailReadyLiveData().value == true }
        val picked = mutableListOf<String>()
        // A second adapter on the same view model. Its callbacks record each clicked id, and each
        // long-pressed id with a "long " prefix.
        val adapter = EditFilterAdapter(vm, { picked += it.id }, { picked += "long ${it.id}" })
        // Waits up to 10 s for the user filter list to hold at least four entries, then takes that
        // list.
        adapter.setItems(vm.filterLogic.watchUserFiltersV2().filter { it.size >= 4 }.timeout(10, TimeUnit.SECONDS).blockingFirst())
        // Rows on screen, where their posts run.
        val screen = activity.findViewById<ViewGroup>(android.R.id.content)
        val row = adapter.createViewHolder(list, 0).also { screen.addView(it.itemView) }
        val other = adapter.createViewHolder(list, 0).also { screen.addView(it.itemView) }
        // Bound to a filter still to be read, then at once to "None", whose thumbnail comes first.
        adapter.bindViewHolder(row, 1)
        adapter.bindViewHolder(row, 0)
        // A second row on that filter: once its thumbnail is in, so is the first request's.
        adapter.bindViewHolder(other, 1)
        waitUntil { other.itemView.hasOnClickListeners() && row.itemView.hasOnClickListeners() }

        // After the rebinding the row answers only for item 0. Its long press is not handled, and
        // its click records only "default", item 0's id.
        assertFalse(row.itemView.performLongClick())
        row.itemView.performClick()
        assertEquals(listOf("default"), picked)
    }
}
