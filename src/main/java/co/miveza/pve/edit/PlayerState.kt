package co.miveza.pve.edit

/**
 * Where VideoEditorDataModel's player stands: LOADED once the clip is probed, PREPARED once it can
 * play into the preview Surface.
 */
enum class PlayerState {
    IDLE, LOADED, PREPARED, PLAYING, PAUSED, ENDED, ERROR
}
