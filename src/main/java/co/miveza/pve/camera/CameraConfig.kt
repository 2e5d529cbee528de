package co.miveza.pve.camera

import android.util.Rational
import android.util.Size
import camera.CameraInfo

/**
 * What the capture asks of the camera. camera is the device that CameraProvider.resolveConfig
 * picked for the facing, null until then.
 */
data class CameraConfig(
    val facing: Int,
    val aspect: Rational,
    val rotation: Int,
    val fps: Int,
    val stabilizationMode: Int,
    val previewSize: Size,
    val captureSize: Size,
    val timer: Int,
    val camera: CameraInfo? = null,
) {
    companion object {
        val defaultAspect = Rational(9, 16)

        /**
         * The aspect that follows the device: turned round when the device is on its side.
         */
        val rotatableAspect = Rational(3, 4)
    }
}
