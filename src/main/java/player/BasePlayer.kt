/*
 * Holds the decoded video width, height and rotation for frame-source players, and turns both
 * camera config updates into no-ops.
 */
package player

import co.miveza.pve.camera.CameraConfig
import co.miveza.pve.pipeline.FrameSource

abstract class BasePlayer : FrameSource {
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var rotation: Int = 0
    override fun updateCaptureConfig(captureConfig: CameraConfig) {}
    override fun updateConfig(config: CameraConfig) {}
}
