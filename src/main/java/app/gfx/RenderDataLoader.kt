/*
 * Loads an asset of encrypted text entries once, in the background, into a name-to-text map that
 * getText reads. The file begins with a 4-byte little-endian length, then an encrypted JSON header
 * that gives each entry's filename, start and length. Every block, the header included, carries
 * its AES key interleaved with its own bytes. getText blocks on a latch until the first load
 * attempt ends, so it waits forever if loadAsync never runs.
 */
package app.gfx

import android.content.res.Resources
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

object RenderDataLoader {

    private val textByName = HashMap<String, String>()
    private val loadedLatch = CountDownLatch(1)

    /**
     * Unknown names, and every name after a failed load, give an empty string.
     */
    fun getText(name: String): String {
        loadedLatch.await()
        return this.textByName[name] ?: ""
    }
    /**
     * Loads the render.24fps.db file from assets in the background and
     * decrypts the text entries it contains
     */
    fun loadAsync(resource: Resources) {

        CoroutineScope(Dispatchers.IO).launch {
            // Locking the map and checking that it is empty means a later loadAsync does nothing
            // once entries exist. After a load that stored nothing, the next call tries again.
            synchronized(textByName) {
                if (textByName.isEmpty()) {
                    var stream: InputStream? = null
                    try {
                        stream = resource.assets.open("render.24fps.db")
                        RenderDataLoader.loadStream(stream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            stream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // Counted down after success or a caught exception, which releases the getText
                    // callers waiting on the latch.
                    this@RenderDataLoader.loadedLatch.countDown()
                }
            }
        }
    }

    private fun loadStream(stream: InputStream) {

        val headerLengthBuffer = ByteArray(4)
        stream.read(headerLengthBuffer)

        // For example, the bytes 10 00 00 00 read little-endian give a header length of 16.
        val headerLength = readLittleEndianInt(headerLengthBuffer)
        val headerBuffer = ByteArray(headerLength)

        stream.read(headerBuffer)

        val bodyBuffer = splitKeyAndDecrypt(headerBuffer)

        val headerString = String(bodyBuffer, Charsets.UTF_8)

        val header = JSONArray(headerString)

        val count = header.length()

        for (i in 0 until count) {

            val entry = header.getJSONObject(i)
            val filename = entry.getString("filename")
            val start = entry.getInt("start")

            val length = entry.getInt("length")
            // start is counted from the end of the header: start 0 with a 16-byte header begins at
            // file byte 20, after the 4 length bytes and the header.
            val offset = start + (headerLength + 4)

            val buffer = ByteArray(length)

            // Rewinding to the beginning lets each entry be found by an absolute offset.
            stream.reset()
            stream.skip(offset.toLong())

            stream.read(buffer)
            val decrypted = splitKeyAndDecrypt(buffer)
            val str = String(decrypted, Charsets.UTF_8)
                    .replace(Regex("""\r\n"""), "\n")
            textByName[filename] = str
        }
    }

    private fun readLittleEndianInt(bytes: ByteArray): Int {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt()
    }

    /**
     * Byte 0 is the key length n; after it, data and key bytes alternate until n key bytes are
     * taken, and the rest is data. With size 8 and n = 2, the layout is [2, d0, k0, d1, k1, d2,
     * d3, d4], giving a 5-byte dataBuffer.
     */
    private fun splitKeyAndDecrypt(data: ByteArray): ByteArray {
        val keyLength = data[0].toInt()
        val dataLength = data.size - keyLength
        val key = ByteArray(keyLength)
        val dataBuffer = ByteArray(dataLength - 1)

        var lowerIndex = 0
        var higherIndex = 1
        var bufferIndex = 0
        var keyIndex = 0

        // key bytes are interleaved with the data bytes
        while(keyIndex < keyLength) {
            if (bufferIndex < dataBuffer.size) {
                dataBuffer[bufferIndex++] = data[higherIndex++]
            }
            key[keyIndex++] = data[higherIndex++]
        }

        val remaining = dataBuffer.size - bufferIndex
        while (lowerIndex < remaining) {
            dataBuffer[bufferIndex++] = data[higherIndex++]
            lowerIndex++;
        }

        return decryptAes(key, dataBuffer)
    }

    private fun decryptAes(key: ByteArray, data: ByteArray): ByteArray {
        // Cipher.init rejects AES key lengths other than 16, 24 or 32 bytes.
        val secretKey: SecretKey = SecretKeySpec(key, "AES")
        val cipher: Cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // doFinal throws on a wrong key or bad padding. loadAsync catches this and keeps any
        // entries already stored, so a later call does not retry.
        return cipher.doFinal(data)
    }
}
