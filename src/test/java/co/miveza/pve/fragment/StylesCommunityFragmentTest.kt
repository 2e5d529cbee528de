/*
 * Drives the launcher's style browsing and import flows end to end under Robolectric, against a
 * backend started for each test instance and stopped after each test. Helpers find the list on the
 * pager's current page and gather its texts, tap the import button and a dialog row and feed back
 * a result, write plain or QR-coded files for those results, wait for a toast, and open the detail
 * screen a click started to read its style name. The tests chain these: browse the tabs, then
 * import by scanned QR, by QR image and by cube file, checking toasts, opened styles and the
 * stored filter list.
 */
package co.miveza.pve.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.miveza.pve.R
import co.miveza.pve.activity.MainActivity
import co.miveza.pve.activity.QRScannerActivity
import co.miveza.pve.activity.StyleDetailActivity
import co.miveza.pve.edit.DataModule
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.startBackend
import co.miveza.pve.utils.IntentUtils
import co.miveza.pve.waitUntil
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StylesCommunityFragmentTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own backend, and stop()
     * shuts it down afterwards.
     */
    private val server = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** The list of the page that the pager shows. */
    private fun page(activity: Activity): RecyclerView? {
        val pager = activity.findViewById<ViewPager2>(R.id.pager2)
        // The pager keeps its pages in an inner RecyclerView at child 0, and the holder at
        // currentItem is the visible page, whose list is its first child; before the page is laid
        // out this gives null, which pageTexts treats as no texts yet.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
        return (holder?.itemView as ViewGroup?)?.getChildAt(0) as RecyclerView?
    }

    private fun pageTexts(activity: Activity): List<String> {
        val page = page(activity) ?: return emptyList()
        // Walks the view tree depth first, so texts come in layout order and a whole page can be
        // compared with a list.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(page)
    }

    /** Taps the import button, then the dialog's row, and answers the intent that it starts. */
    private fun import(activity: Activity, row: Int, result: Intent): Intent {
        activity.findViewById<View>(R.id.btn_add).performClick()
        // The dialog is the one the import button just opened; row is the id of the option to tap.
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        // The tapped row must have started an activity for result; its intent is returned so a
        // test can check which screen was asked for.
        val started = shadowOf(activity).peekNextStartedActivityForResult()!!.intent
        // Delivering RESULT_OK with the given data plays the user's pick or scan; clearing the
        // queue afterwards keeps later nextStartedActivity checks from seeing this intent.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result)
        shadowOf(activity).clearNextStartedActivities()
        return started
    }

    /** A document picker that resolves the pick intent of the MIME type. */
    private fun installPicker(type: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        IntentUtils.buildIntent(type),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.documentsui"; name = "Picker" } }
    )

    /**
     * Writes the text into the cache directory and returns a result intent carrying the file's
     * URI, as a document picker would.
     */
    private fun file(name: String, text: String) = Intent().setData(Uri.fromFile(File(app.cacheDir, name).apply { writeText(text) }))

    private fun png(name: String, qr: String?): Intent {
        // A white 200x200 bitmap; with a null qr it stays blank, giving an image that holds no
        // code.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The zxing matrix is indexed x then y, and each set module is painted black on the white
        // ground.
        qr?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }?.let { m ->
            for (x in 0 until 200) for (y in 0 until 200) if (m[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Intent().setData(Uri.fromFile(file))
    }

    /**
     * Polls until the latest toast shows exactly this text, so the expected string must be built
     * from the same resource and argument the app uses.
     */
    private fun awaitToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** The style name that the detail screen started next shows. */
    private fun openedStyle(activity: Activity): CharSequence {
        // Takes the next started activity off the queue, so two calls return two different starts.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StyleDetailActivity::class.java.name, intent.component!!.className)
        // The detail screen is set up from that intent, so the name it shows proves which style
        // the intent named.
        return Robolectric.buildActivity(StyleDetailActivity::class.java, intent).setup().get().findViewById<TextView>(R.id.style_name).text
    }

    @Test
    fun tabsShowPopularStylesAndCollections() {
        val activity = launch()
        // The popular list loads from the backend, hence the wait; position 1 is then expected to
        // open "Teal & Orange".
        waitUntil { pageTexts(activity).containsAll(listOf("Golden Hour", "Teal & Orange")) }
        page(activity)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Teal & Orange", openedStyle(activity))
        activity.findViewById<TabLayout>(R.id.pageTabs).getTabAt(1)!!.select()
        // The second tab must show exactly the two collection names, in this order.
        waitUntil { pageTexts(activity) == listOf("Warm Tones", "Cool Tones") }
        activity.findViewById<TabLayout>(R.id.pageTabs).getTabAt(0)!!.select()
        // Going back to the first tab must bring the popular styles back.
        waitUntil { "Golden Hour" in pageTexts(activity) }
    }

    @Test
    fun aScannedQrOpensItsStyleAndAnUnknownOneFails() {
        val activity = launch()
        // The scanner result carries the scanned text in the "value" extra; the started intent
        // must target the scanner screen.
        val started = import(activity, R.id.qr_scan_tv, Intent().putExtra("value", "https://24fps.studio.example/s/nR8w4c"))
        assertEquals(QRScannerActivity::class.java.name, started.component!!.className)
        awaitToast(app.getString(R.string.qr_import_success, "Noir"))
        assertEquals("Noir", openedStyle(activity))

        import(activity, R.id.qr_scan_tv, Intent().putExtra("value", "https://24fps.studio.example/s/nothing"))
        // A code that names no known style shows the failure toast.
        awaitToast(app.getString(R.string.qr_import_failed))
        // It also starts no detail screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aQrImageOpensItsStyleAndAnImageWithoutOneFails() {
        // Registers an activity that answers the image pick intent, so tapping the QR image row
        // has something to start.
        installPicker("image/*")
        val activity = launch()
        import(activity, R.id.qr_import_tv, png("qr.png", "https://24fps.studio.example/s/gH7k2p"))
        awaitToast(app.getString(R.string.qr_import_success, "Golden Hour"))
        assertEquals("Golden Hour", openedStyle(activity))

        import(activity, R.id.qr_import_tv, png("blank.png", null))
        // A blank image holds no code and fails with the same toast as an unknown one.
        awaitToast(app.getString(R.string.qr_import_failed))
    }

    @Test
    fun aMalformedCubeFileFails() {
        installPicker("*/*")
        import(launch(), R.id.cube_import_tv, file("bad.cube", "LUT_3D_SIZE 2\n0 0 0\n"))
        // The header promises size 2, eight rows, but only one follows, so the import fails.
        awaitToast(app.getString(R.string.cube_import_failed))
    }

    @Test
    fun aCubeFileFromTheLauncherBecomesAFilterAndTheLauncherStaysOpen() {
        installPicker("*/*")
        val activity = launch()
        // The eight rows of a size-2 identity cube, one per corner, with r changing fastest.
        val rows = "0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1"
        import(activity, R.id.cube_import_tv, file("identity.cube", "TITLE \"Identity\"\nLUT_3D_SIZE 2\n$rows\n"))
        // The success toast names the filter by the cube's TITLE.
        awaitToast(app.getString(R.string.cube_import_success, "Identity"))
        // The filter list is read from storage directly, not through the screen.
        val logic = FilterLogic(app, DataModule.instance.provideAppDao(app, DataModule.instance.provideSharedPreferences(app)))
        // blockingFirst waits for the first emission; running it on an executor lets the 10 s get
        // bound that wait.
        val names = Executors.newSingleThreadExecutor().submit<List<String>> { logic.watchUserFiltersV2().blockingFirst().map { it.name } }
        assertTrue(names.get(10, TimeUnit.SECONDS).contains("Identity"))
        // Importing from the launcher must not close it.
        assertTrue(!activity.isFinishing)
    }
}
