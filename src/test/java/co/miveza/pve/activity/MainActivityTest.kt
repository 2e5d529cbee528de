/*
 * Starts the app's launcher activity against the stub backend and checks the community screen. It
 * should show two tabs, a pager filled with two pages and no error logs. A Discover event posted
 * on the Navigator must move the pager back to its first page.
 */
package co.miveza.pve.activity

import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import co.miveza.pve.BaseApplication
import co.miveza.pve.R
import co.miveza.pve.startBackend
import co.miveza.pve.utils.NavTarget
import co.miveza.pve.utils.Navigator
import co.miveza.pve.waitUntil
import com.google.android.material.tabs.TabLayout
import lifecycle.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun launch(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails if the launcher intent names any activity other than MainActivity.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    @Test
    fun launcherShowsTheCommunityScreen() {
        val activity = launch()
        // BaseApplication's instance is the application Robolectric built.
        assertSame(app, BaseApplication.getInstance())
        val tabs = activity.findViewById<TabLayout>(R.id.pageTabs)
        assertEquals(listOf("Popular", "Collections"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = activity.findViewById<ViewPager2>(R.id.pager2)
        // The pager's adapter fills later, so the test waits for its two pages.
        waitUntil { (pager.adapter?.itemCount ?: 0) == 2 }
        // Any log at ERROR or above during startup fails the test, listed as tag and message.
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.type >= Log.ERROR }.map { "${it.tag}: ${it.msg}" })
    }

    @Test
    fun discoverPostedByAnotherScreenShowsThePopularTab() {
        val activity = launch()
        activity.findViewById<TabLayout>(R.id.pageTabs).getTabAt(1)!!.select()
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager2).currentItem)

        // postValue delivers on the main thread, so waitUntil runs the looper until the pager is
        // back on page 0.
        Navigator.instance.events().postValue(NavTarget.Discover)
        waitUntil { activity.findViewById<ViewPager2>(R.id.pager2).currentItem == 0 }
        // After the event, the activity's intent carries "Editing" under KEY_FROM.
        assertEquals("Editing", activity.intent.getStringExtra(AppConfig.KEY_FROM))
    }
}
