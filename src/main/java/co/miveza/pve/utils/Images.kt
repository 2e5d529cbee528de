package co.miveza.pve.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

private val imageClient = OkHttpClient()

/**
 * Shows the image at url once it has downloaded; the view keeps what it shows when the download
 * fails.
 */
fun ImageView.loadImage(url: String?) {
    url ?: return
    tag = url
    CoroutineScope(Dispatchers.Main).launch {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.takeIf { response.isSuccessful }?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap != null && tag == url) setImageBitmap(bitmap)
    }
}
