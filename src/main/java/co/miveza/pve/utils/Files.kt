package co.miveza.pve.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import co.miveza.pve.storage.TempStorage
import java.io.File
import java.io.FileDescriptor
import java.net.URLDecoder

/**
 * Opens a file path or content URI for reading, or gives null if it can't be opened.
 */
fun String.toFd(context: Context): FileDescriptor? = openFd(context)?.fileDescriptor

/**
 * As toFd, for a caller that closes the descriptor when it is done.
 */
fun String.openFd(context: Context): ParcelFileDescriptor? = try {
    if (startsWith("content:")) {
        context.contentResolver.openFileDescriptor(Uri.parse(this), "r")
    } else {
        ParcelFileDescriptor.open(File(this), ParcelFileDescriptor.MODE_READ_ONLY)
    }
} catch (e: Exception) {
    null
}

/**
 * Copies the file or content URI into the app's temporary folder and gives the copy.
 */
fun String.tempFile(context: Context): File {
    val source = if (startsWith("content:") || startsWith("file:")) {
        context.contentResolver.openInputStream(Uri.parse(this))
    } else {
        File(this).inputStream()
    } ?: throw IllegalArgumentException("cannot open $this")
    val path = TempStorage.currentDir()?.createFile(".tmp", "files")
        ?: File.createTempFile("copy", ".tmp", context.cacheDir).path
    val copy = File(path)
    source.use { input -> copy.outputStream().use { input.copyTo(it) } }
    return copy
}

/**
 * Names are stored URL-encoded; a name that isn't is shown as it is.
 */
fun getDecodedName(name: String): String = try {
    URLDecoder.decode(name, "UTF-8")
} catch (e: Exception) {
    name
}

object BitmapUtils {
    /**
     * Scales the bitmap so that its longer side is side pixels long.
     */
    fun scaleToSide(bitmap: Bitmap, side: Int): Bitmap {
        val scale = side.toFloat() / maxOf(bitmap.width, bitmap.height)
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
