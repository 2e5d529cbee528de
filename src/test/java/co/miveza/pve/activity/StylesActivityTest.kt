/*
 * Tests StylesActivity's paged grid of styles against the stub backend or a plain HttpServer that
 * fails every request. It covers page-by-page loading and a refresh that restarts from the first
 * page, a server error that leaves the spinner off and the screen usable, a recreated screen
 * taking over the feed, opening a style from a tile, and tile previews following the live-preview
 * setting. Every launched controller is kept in screens and torn down in @After, together with the
 * server. The server URL is set before launch so the first load uses it. The waits run the main
 * looper while loads go on elsewhere.
 */
package co.miveza.pve.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.db.Setting
import co.miveza.pve.R
import co.miveza.pve.edit.DataModule
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.settings.logic.SettingsLogic
import co.miveza.pve.startBackend
import co.miveza.pve.viewmodel.CommunityViewModel
import co.miveza.pve.waitUntil
import co.miveza.pve.widgets.adapter.StylePagingAdapter
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StylesActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until a test starts the stub backend; the failing server in the error test is stopped
     * within that test.
     */
    private var server: StubServer? = null
    private val screens = mutableListOf<ActivityController<StylesActivity>>()

    @After
    fun stop() {
        // A screen left open would go on following the setting in the next test.
        screens.forEach { it.pause().stop().destroy() }
        server?.stop()
    }

    /**
     * Stores the URL and has RetrofitFactory reread it. commit writes synchronously, so
     * updateServerOption already sees the new value.
     */
    private fun pointAt(url: String) {
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
            .putString(RetrofitFactory.KEY_SERVER_URL, url).commit()
        RetrofitFactory.instance.updateServerOption()
    }

    /**
     * Builds the activity through setup and records its controller before returning it.
     */
    private fun launch() =
        Robolectric.buildActivity(StylesActivity::class.java, Intent(app, StylesActivity::class.java)).setup().also { screens += it }

    private val StylesActivity.grid: RecyclerView
        get() = findViewById(R.id.recyclerView)!!

    private val StylesActivity.swipe: SwipeRefreshLayout
        get() = findViewById(R.id.swipeRefreshLayout)!!

    /**
     * What a finished pull-down does: it calls the listener that the screen gave the layout (the
     * spinner's view animation that calls it doesn't run here).
     */
    private fun pullToRefresh(activity: StylesActivity) {
        // Reads SwipeRefreshLayout's private mListener field by reflection, so this helper depends
        // on that field's name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun featuredStylesLoadPageByPageAndPullToRefreshStartsFromTheFirst() {
        // Seeds 33 styles, ids s1 to s33 in order, with no collections or users.
        val seed = File(app.cacheDir, "seed.json").apply {
            val styles = (1..33).joinToString(",") { """{"id": "s$it", "shortId": "q$it", "name": "Style $it"}""" }
            writeText("""{"styles": [$styles], "collections": [], "users": []}""")
        }
        // Port 0 lets the system choose a free port; url() gives the address the app is then
        // pointed at.
        server = StubServer.start(0, seed.toPath()).also { pointAt(it.url()) }
        val activity = launch().get()
        val grid = activity.grid
        // ViewModelProvider on the activity returns the same CommunityViewModel the screen uses,
        // so filterList is the list the grid is fed from.
        val filterList = ViewModelProvider(activity)[CommunityViewModel::class.java].filterList

        // The first page of 14, and the next one, which the tiles on screen ask for.
        waitUntil { grid.adapter!!.itemCount == 28 }
        // The first tile shows the first seeded style.
        assertEquals("Style 1", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name_tv)!!.text)
        assertFalse(activity.swipe.isRefreshing)
        // Scrolling to the last loaded tile asks for the rest: 33 - 28 = 5 more, and filterList
        // must reach 33 too.
        grid.scrollToPosition(27)
        waitUntil { grid.adapter!!.itemCount == 33 && filterList.value?.size == 33 }

        grid.scrollToPosition(0)
        pullToRefresh(activity)
        // The refresh starts again from the first page. The list and the grid drop back to two
        // pages of 14, that is 28 items.
        waitUntil { filterList.value?.size == 28 && grid.adapter!!.itemCount == 28 }
        // After the refresh the ids are s1 to s28 in order, with none of the last five.
        assertEquals((1..28).map { "s$it" }, filterList.value!!.map { it.id })
        assertFalse(activity.swipe.isRefreshing)
    }

    @Test
    fun aServerErrorLeavesTheSpinnerOffAndTheScreenUsable() {
        // Counts the requests that reached the failing server, to show the screen did ask.
        val requests = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") {
                requests.incrementAndGet()
                // Status 500 with length -1, so the reply carries no body.
                it.sendResponseHeaders(500, -1)
                it.close()
            }
            start()
        }
        pointAt("http://127.0.0.1:${failing.address.port}/")
        val activity = launch().get()
        var refresh: LoadState? = null
        // The collector runs on the activity's lifecycleScope and stops when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            (activity.grid.adapter as StylePagingAdapter).loadStateFlow.collect { refresh = it.refresh }
        }
        // Waits until the first load has failed.
        waitUntil { refresh is LoadState.Error }
        assertTrue(requests.get() > 0)
        assertFalse(activity.swipe.isRefreshing)
        failing.stop(0)

        server = startBackend()
        pullToRefresh(activity)
        // Once pointed at the stub backend, a refresh fills the grid with 12 styles and the
        // spinner ends.
        waitUntil { activity.grid.adapter!!.itemCount == 12 && !activity.swipe.isRefreshing }
    }

    @Test
    fun aRecreatedScreenTakesTheFeedOverAndTheOldOneNoLongerFollowsIt() {
        server = startBackend()
        val controller = launch()
        val old = controller.get()
        waitUntil { old.grid.adapter!!.itemCount == 12 }
        // recreate replaces the activity; controller.get() then returns the new one.
        controller.recreate()
        val recreated = controller.get()
        waitUntil { recreated.grid.adapter!!.itemCount == 12 && !recreated.swipe.isRefreshing }

        // The old screen's spinner is switched on by hand. The refresh below ends the new screen's
        // spinner only, showing the old screen no longer follows the feed.
        old.swipe.isRefreshing = true
        pullToRefresh(recreated)
        waitUntil { !recreated.swipe.isRefreshing }
        assertTrue(old.swipe.isRefreshing)
    }

    @Test
    fun tappingATileOpensThatStyle() {
        server = startBackend()
        val activity = launch().get()
        val filterList = ViewModelProvider(activity)[CommunityViewModel::class.java].filterList
        // Waits until the third tile is bound and the list has loaded.
        waitUntil { activity.grid.findViewHolderForAdapterPosition(2) != null && filterList.value != null }

        activity.grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StyleDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(StyleDetailActivity::class.java, intent).setup().get()
        // The detail screen shows the name of the third style the stub backend serves.
        assertEquals("Faded Film", detail.findViewById<TextView>(R.id.style_name)!!.text)
    }

    @Test
    fun liveSettingStartsTheClipAndTheTilesPreviewFollowingTheScreen() {
        server = startBackend()
        val clip = Uri.parse("android.resource://${app.packageName}/${R.raw.sample720p}")
        // Registers media info for the raw sample clip so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, clip), ShadowMediaPlayer.MediaInfo())
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val controller = launch()
        val grid = controller.get().grid
        // Visibility of each attached tile's preview TextureView.
        val previews = { (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextureView>(R.id.cover_tv)!!.visibility } }

        // Off, as the defaults have it: the tiles show their covers and nothing plays.
        waitUntil { grid.childCount > 0 }
        // With the default setting, every tile's preview is GONE.
        assertEquals(List(grid.childCount) { View.GONE }, previews())
        assertEquals(0, players.size)

        setLivePreview(true)
        // Turning the setting on creates exactly one player; it must reach STARTED while every
        // tile shows its preview.
        waitUntil { players.singleOrNull()?.state == State.STARTED && previews().all { it == View.VISIBLE } }
        controller.pause()
        // The player follows the screen: pausing the activity pauses it, and resuming starts it
        // again.
        waitUntil { players.single().state == State.PAUSED }
        controller.resume()
        waitUntil { players.single().state == State.STARTED }

        setLivePreview(false)
        // Turning the setting off hides every preview and takes the same player to END.
        waitUntil { previews().all { it == View.GONE } && players.single().state == State.END }
    }

    /** Stores the setting once the defaults are in, on a thread of its own as Room wants. */
    private fun setLivePreview(on: Boolean) = Executors.newSingleThreadExecutor().submit {
        val dao = DataModule.instance.provideAppDao(app, app.getSharedPreferences("test", Context.MODE_PRIVATE))
        // Waits until the live-preview row exists, that is until the defaults are seeded, before
        // writing the new value.
        dao.observeSettings(listOf(SettingsLogic.KEY_ENABLE_LIVE_PREVIEW)).filter { it.isNotEmpty() }.blockingFirst()
        dao.insertSetting(Setting(SettingsLogic.KEY_ENABLE_LIVE_PREVIEW, boolVal = on))
    }.get(10, TimeUnit.SECONDS)
}
