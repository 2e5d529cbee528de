/*
 * Registers one back-facing camera with the shadow CameraManager and grants the camera permission.
 * It then opens QRScannerActivity and checks that back finishes it with RESULT_CANCELED.
 */
package co.miveza.pve.activity

import android.Manifest
import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class QRScannerActivityTest {

    @Test
    fun opensWithACameraAndBackCancels() {
        val app = RuntimeEnvironment.getApplication()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Only LENS_FACING is set, to the back lens.
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        // Runs the startup work queued on the main looper before pressing back.
        shadowOf(Looper.getMainLooper()).idle()
        // Goes through the back dispatcher, so callbacks the activity registered get the press.
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
