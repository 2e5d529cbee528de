package co.miveza.pve.edit

import co.miveza.pve.model.Stop

enum class LayerType { FILE, LOCAL, PRESET, GRADIENT }

enum class BlendMode { NORMAL }

enum class GradientType { LINEAR, RADIAL }

/**
 * One layer drawn over a frame: an image file (localPath) or a gradient of stops, placed by scale,
 * position and angle (degrees) and blended at opacity. Renderers send the enums as ordinals.
 */
class LayerData(
    var type: LayerType = LayerType.FILE,
    var localPath: String = "",
    var opacity: Double = 1.0,
    var fill: Double = 1.0,
    var angle: Double = 0.0,
    var blendMode: BlendMode = BlendMode.NORMAL,
    var gradientType: GradientType = GradientType.LINEAR,
    var reverse: Boolean = false,
    var repeat: Boolean = false,
    var reflect: Boolean = false,
    var scale: List<Double> = listOf(1.0, 1.0),
    var position: List<Double> = listOf(0.0, 0.0),
    var stops: List<Stop>? = null,
)
