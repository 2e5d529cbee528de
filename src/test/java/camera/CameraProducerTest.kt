/*
 * Checks that CameraProducer's shared cameraLock ends up with one permit in two cases. The first
 * is an open that throws on a camera the device lacks. The second is an onStop whose wait for the
 * lock runs out while another holder has the only permit.
 */
package camera

import android.Manifest
import android.util.Rational
import android.util.Size
import co.miveza.pve.camera.CameraConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraProducerTest {

    @Test
    fun aFailedOpenAndACloseThatTimesOutLeaveTheCameraLockWithOnePermit() {
        val app = RuntimeEnvironment.getApplication()
        // With the permission granted, the open can only fail on the camera id.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val producer = CameraProducer(app)
        // A camera that the device doesn't have: opening it throws.
        val missing = CameraInfo("9", 0, 0, 1, emptyList<Any>(), emptyList<Any>(), false)
        producer.applyConfig(CameraConfig(1, Rational(9, 16), 0, 30, 0, Size(1280, 720), Size(720, 720), 0, missing))
        var opened: Boolean? = null
        // open reports through its callback; false means the open failed.
        runBlocking { producer.open { opened = it } }
        assertEquals(false, opened)
        // The failed open must have given back any permit it took.
        assertEquals(1, CameraProducer.cameraLock.availablePermits())

        // An open in progress holds the permit; a close gives up after its wait and takes nothing.
        CameraProducer.cameraLock.acquire()
        // The test holds the only permit, so onStop waits in vain. After the test releases its
        // permit the count is back to 1, which shows onStop took none.
        producer.onStop()
        CameraProducer.cameraLock.release()
        assertEquals(1, CameraProducer.cameraLock.availablePermits())
        producer.release()
    }
}
