/*
 * Checks that pause does nothing after stop until prepare runs again. A create listener captures
 * the shadow of the media player the VideoPlayer makes and sets it to assert on any call its state
 * forbids, so a pause reaching the stopped player would throw.
 */
package player

import android.net.Uri
import android.os.Looper
import co.miveza.pve.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    @Test
    fun aStoppedPlayerTakesNoPauseUntilItIsPreparedAgain() {
        val app = RuntimeEnvironment.getApplication()
        val clip = Uri.parse("android.resource://${app.packageName}/${R.raw.sample720p}")
        // Registers default media info for the raw clip's URI so the shadow player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, clip), ShadowMediaPlayer.MediaInfo())
        // A call that the player's state doesn't allow throws, as MediaPlayer does.
        lateinit var shadow: ShadowMediaPlayer
        // Set before createDefaultPlayer so the player it creates is captured.
        ShadowMediaPlayer.setCreateListener { _, created ->
            shadow = created.apply { setInvalidStateBehavior(InvalidStateBehavior.ASSERT) }
        }
        val player = VideoPlayer.createDefaultPlayer(app)
        var prepared: Boolean? = null
        runBlocking { player.prepare { prepared = it } }
        // Running the main looper delivers the prepared callback; by then the player has already
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, prepared)
        assertEquals(State.STARTED, shadow.state)

        player.stop()
        // The state stays STOPPED afterwards, so this pause never reached the media player.
        player.pause()
        assertEquals(State.STOPPED, shadow.state)
        // Preparing again with no callback, then idling, returns the player to a state that
        // accepts pause.
        runBlocking { player.prepare(null) }
        shadowOf(Looper.getMainLooper()).idle()
        player.pause()
        assertEquals(State.PAUSED, shadow.state)
        player.release()
    }
}
