package co.miveza.pve.edit.encode

/**
 * A running export.
 */
interface Encoder {
    /**
     * Stops the export; its listener then hears onCanceled.
     */
    fun cancel()
}
