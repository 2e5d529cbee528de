/*
 * Drives LoginActivity against the stub backend. It checks a successful sign-in and its session,
 * then a profile picture whose upload is served back from the returned URL, then a refused profile
 * update. It also checks a wrong password and a sign-out that clears the session and the user's
 * local filters. JUnit makes a new instance per test, so each test starts its own backend in the
 * field initializer and stops it in @After. signIn returns once the activity is finishing or a
 * toast is shown, the two outcomes the tests tell apart.
 */
package co.miveza.pve.activity

import android.app.Activity
import android.os.Looper
import co.miveza.pve.R
import co.miveza.pve.edit.DataModule
import co.miveza.pve.filter.Filter
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.retrofit.RetrofitFactory
import co.miveza.pve.startBackend
import co.miveza.pve.utils.UserSession
import co.miveza.pve.utils.updateProfilePictureUrl
import co.miveza.pve.utils.uploadJpeg
import co.miveza.pve.waitUntil
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lifecycle.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Runs at construction, before the test method; it also stores the server URL in the app's
     * preferences for the sign-in calls.
     */
    private val server = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun signIn(password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java,
            LoginActivity.createIntent(app, AppConfig.AUTH_ORIGIN_SYNC_STYLE)).setup().get()
        activity.findViewById<android.widget.EditText>(R.id.email_et).setText("demo@pve.example")
        activity.findViewById<android.widget.EditText>(R.id.password_et).setText(password)
        activity.findViewById<android.view.View>(R.id.login_btn).performClick()
        // Either outcome ends the wait; waitUntil fails after 10 s if neither comes.
        waitUntil { activity.isFinishing || ShadowToast.getLatestToast() != null }
        return activity
    }

    @Test
    fun signInKeepsTheUserThenAProfilePictureUploadsToTheSignedUrl() {
        val activity = signIn("demo-pass-1")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The AUTH_ORIGIN_SYNC_STYLE origin comes back in the result as "syncStyle".
        assertEquals("syncStyle", shadowOf(activity).resultIntent.getStringExtra(AppConfig.KEY_ORIGIN))
        val session = UserSession.instance
        // The user may still be on its way after the activity finishes, so the test waits for it.
        waitUntil { session.userLiveData.value != null }
        assertEquals("demo@pve.example", session.userLiveData.value!!.email)
        assertFalse(session.userLiveData.value!!.isUnlimited())

        val picture = File(app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // uploadJpeg suspends and returns a URL or null; !! fails the test on null.
        val url = runBlocking { uploadJpeg(picture) }!!
        // After the upload the session's profile picture URL changes to that URL.
        waitUntil { session.userLiveData.value?.profilePictureUrl == url }
        // Fetching the URL with a plain OkHttpClient must return the same four bytes that were
        // uploaded.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), served)

        // A profile update that the server refuses keeps the signed-in user.
        RetrofitFactory.instance.updateAccessToken("expired")
        updateProfilePictureUrl("$url?again")
        shadowOf(Looper.getMainLooper()).idle()
        // After the refusal has been handled on the main looper, the same user is still in the
        // session.
        assertEquals("demo@pve.example", session.userLiveData.value?.email)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndKeepsTheUserSignedOut() {
        val activity = signIn("nope")
        assertFalse(activity.isFinishing)
        // The error toast text is the login_failed string.
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.instance.userToken)
        assertFalse(UserSession.instance.isLoggedIn)
    }

    @Test
    fun signOutClearsTheSessionAndTheUsersFilters() {
        val activity = signIn("demo-pass-1")
        val dao = DataModule.instance.provideAppDao(app, DataModule.instance.provideSharedPreferences(app))
        // The DAO insert runs on a worker thread and is waited on for 10 s.
        Executors.newSingleThreadExecutor().submit {
            dao.insertFilter(Filter("mine", null, "Mine", null, true, null, null, "demo", false, null, null))
        }.get(10, TimeUnit.SECONDS)

        var done = false
        // logout calls back when done; waitUntil runs the main looper until then.
        UserSession.instance.logout(activity) { done = true }
        waitUntil { done }
        assertNull(UserSession.instance.userToken)
        assertFalse(UserSession.instance.isLoggedIn)
        val filters = FilterLogic(app, dao).watchUserFiltersV2().timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The filter inserted above is gone after sign-out.
        assertTrue(filters.isEmpty())
    }
}
