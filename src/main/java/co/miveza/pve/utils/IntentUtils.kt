package co.miveza.pve.utils

import android.content.Intent

object IntentUtils {
    /**
     * The system document picker for files of the given MIME type.
     */
    fun buildIntent(mimeType: String): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(mimeType)
}
