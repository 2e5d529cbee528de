package co.miveza.pve.activity

import android.os.Looper
import android.util.Log
import co.miveza.pve.BaseApplication
import co.miveza.pve.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherStartsTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertSame(app, BaseApplication.getInstance())
        assertNotNull(activity.findViewById(R.id.content))
        assertEquals(emptyList<String>(), ShadowLog.getLogs().filter { it.type >= Log.ERROR }.map { "${it.tag}: ${it.msg}" })
    }
}
