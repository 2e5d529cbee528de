package co.miveza.pve.edit.codec

import android.media.AudioFormat
import android.media.MediaFormat

/**
 * Returns the format's PCM encoding constant, or 16-bit PCM when the key is absent.
 */
fun MediaFormat.getPcmEncoding(): Int {
    var encoding = AudioFormat.ENCODING_PCM_16BIT
    try {
        encoding = this.getInteger(MediaFormat.KEY_PCM_ENCODING)
    } catch (e: Exception) {
        // keep 16-bit PCM when the format has no encoding key
    }

    return encoding
}
