package co.miveza.pve

import android.content.Context
import android.os.Looper
import co.miveza.pve.retrofit.RetrofitFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Starts the stub backend and points the app's server setting at it, as the start command does.
 */
fun startBackend(): StubServer {
    val server = StubServer.start(0)
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString(RetrofitFactory.KEY_SERVER_URL, server.url()).commit()
    RetrofitFactory.instance.updateServerOption()
    return server
}

/**
 * Runs the main looper until the condition holds, while background work goes on; fails after 10 s.
 */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
