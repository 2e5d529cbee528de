package co.miveza.pve.edit

/**
 * How the editor's player samples its clip: the timeline thumbnails (how many, longer side in px)
 * and how often playback progress is reported.
 */
class VideoConfig(val thumbnailCount: Int, val thumbnailSide: Int, val progressIntervalMs: Long) {
    companion object {
        fun getDefault() = VideoConfig(20, 240, 100L)
    }
}
