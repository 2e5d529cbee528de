package co.miveza.pve.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.util.Size
import camera.CameraInfo

/**
 * The device's cameras, and the choice of one for a capture config.
 */
class CameraProvider(private val context: Context) {

    fun queryCameras(): List<CameraInfo> {
        val manager = context.getSystemService(CameraManager::class.java) ?: return emptyList()
        return manager.cameraIdList.map { id ->
            val c = manager.getCameraCharacteristics(id)
            val stabilization = c.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            CameraInfo(
                id,
                c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: 0,
                c.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0,
                c.get(CameraCharacteristics.LENS_FACING) ?: CameraMetadata.LENS_FACING_BACK,
                c.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)?.toList() ?: emptyList<Any>(),
                c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.outputFormats?.toList() ?: emptyList<Any>(),
                stabilization?.contains(CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) == true
            )
        }
    }

    /**
     * Picks the camera with the config's facing among cameras (all of the device's when empty) and
     * sizes the preview and capture to the config's aspect. Throws when no camera has that facing.
     */
    fun resolveConfig(config: CameraConfig, cameras: List<CameraInfo>): CameraConfig {
        val candidates = cameras.ifEmpty { queryCameras() }
        val camera = candidates.firstOrNull { it.facing == config.facing }
            ?: throw IllegalStateException("no camera facing ${config.facing}")
        val long = 1920
        val short = long * minOf(config.aspect.numerator, config.aspect.denominator) /
            maxOf(config.aspect.numerator, config.aspect.denominator)
        val size = if (config.aspect.numerator < config.aspect.denominator) Size(short, long) else Size(long, short)
        return config.copy(previewSize = size, captureSize = size, camera = camera)
    }
}
