package app.render

interface PlaybackControl {
    /**
     * The play position of the clip on that track, or null when it isn't playing there.
     */
    fun getCurrentPositionInNs(trackIndex: Int): Long?
}
