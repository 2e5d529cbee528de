/*
 * Checks that the image QR decoder reads the text of a code drawn into a PNG, and gives null for
 * an image without one or a file that doesn't exist. The helper paints a white 200x200 bitmap,
 * lets the caller draw on it, and saves it as a PNG in the cache.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRImageDecoderTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun png(name: String, draw: (Bitmap) -> Unit): Uri {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        draw(bitmap)
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun decodesTheQrCodeOfAnImageAndNullWithoutOne() {
        val text = "https://pve.example/s/abc123"
        val qr = png("qr.png") { bitmap ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
            // Each set module of the zxing matrix becomes a black pixel at the same x, y.
            for (x in 0 until 200) for (y in 0 until 200) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        assertEquals(text, QRImageDecoder.decode(app, qr))
        assertNull(QRImageDecoder.decode(app, png("blank.png") {}))
        // A missing file gives null rather than an exception.
        assertNull(QRImageDecoder.decode(app, Uri.fromFile(File(app.cacheDir, "missing.png"))))
    }
}
