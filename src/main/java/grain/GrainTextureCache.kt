/*
 * Decodes a grain image from app assets once on a background IO coroutine and turns it into a GPU
 * texture on demand. loadGrain stores the bitmap in state shared by all instances and then opens a
 * one-shot latch. Each instance's grainTexture getter waits on that latch, builds its own texture
 * from the shared bitmap and keeps it until releaseTexture drops it.
 */
package grain

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.miveza.pve.gl.utils.Texture2D
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GrainTextureCache {

    private var _grainTexture: Texture2D? = null
    val grainTexture: Texture2D
        get() {
            if (_grainTexture == null) {
                // Blocks until loadGrain has finished, so loadGrain must be called before the
                // first read or this waits forever; later reads pass at once because the latch
                // stays open.
                loadLatch.await()
                synchronized(grainBitmap) {
                    _grainTexture = Texture2D.fromBitmap(grainBitmap)
                }
            }
            return _grainTexture!!
        }

    fun releaseTexture() {
        _grainTexture?.release()
        _grainTexture = null
    }

    companion object {
        private val loadLatch = CountDownLatch(1)

        private lateinit var grainBitmap: Bitmap
        private const val defaultGrainFileName = "film_grain_small.png"

        fun loadGrain(res: Resources) {
            CoroutineScope(Dispatchers.IO).launch {
                synchronized(defaultGrainFileName) {
                    var stream: InputStream? = null
                    try {
                        stream = res.assets.open(defaultGrainFileName)
                        val options = BitmapFactory.Options()
                        // The pixels are decoded without premultiplying colour channels by alpha.
                        options.inPremultiplied = false
                        val bitmap = BitmapFactory.decodeStream(stream, null, options)
                        if (bitmap != null) {
                            grainBitmap = bitmap
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                            // ignore close error
                        }
                        // Counted down in finally, so readers wake even if opening or decoding
                        // failed; in that case grainBitmap stays unset and the getter's access to
                        // it throws.
                        loadLatch.countDown()
                    }
                }
            }
        }
    }
}
