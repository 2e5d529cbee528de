/*
 * Holds one camera's reported properties; the custom toString prints every field, and only id and
 * facing can be reassigned after creation.
 */
package camera

data class CameraInfo(
        var id: String,
        val hardwareLevel: Int,
        val orientation: Int,
        var facing: Int,
        val fpsRanges: List<*>,
        val outputFormats: List<*>,
        val hasStabilization: Boolean) {
    override fun toString(): String {
        return "Camera(id=$id, hardwareLevel=$hardwareLevel, orientation=$orientation, facing=$facing, fpsRanges=$fpsRanges, outputFormats=$outputFormats, hasStabilization=$hasStabilization)"
    }
}
