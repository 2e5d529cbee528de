/*
 * Builds thumbnail strips for a video clip. extractFrames samples frames with
 * MediaMetadataRetriever, shrinks them and hands each to addFrame, which caps the list at
 * getFrameCount. Each ThumbnailFrame writes its bitmap to a JPEG in temp storage and holds the
 * bitmap only softly, so getFrame can rebuild it from disk after releaseFrames or under memory
 * pressure. clearFrames deletes the files and empties the list. Every access to frames locks on
 * the list.
 */
package app.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import co.miveza.pve.storage.TempStorage
import co.miveza.pve.utils.BitmapUtils
import co.miveza.pve.utils.toFd
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.SoftReference

class VideoThumbnailProvider constructor(
    @SerializedName("clip-id")
    val clipId: Int,

    @SerializedName("duration-in-ms")
    var durationMs: Long,

    @SerializedName("video-path")
    val videoPath: String,

    @SerializedName("thumbnail-path")
    var thumbnailPath: String,
) : ThumbnailProvider {

    /**
     * Transient display and orientation fields are kept out of Gson output; only the four
     * constructor properties are serialized.
     */
    @Transient
    var displayWidth: Int = 0

    @Transient
    var displayHeight: Int = 0

    @Transient
    var scaleMode: Int = 0

    @Transient
    var rotation = 0

    @Transient
    var frameIndex = 0

    @Transient
    var mirrored: Boolean = false

    @Transient
    private val frames = arrayListOf<ThumbnailFrame>()

    override fun getFrame(index: Int): Bitmap? {
        synchronized(frames) {
            return if (index < frames.size) frames[index].getBitmap() else null
        }
    }

    override fun getFrameCount(): Int {
        return 20
    }

    /**
     * Drops only the in-memory bitmaps. The files and paths stay, so a later getFrame decodes from
     * disk.
     */
    override fun releaseFrames() {
        synchronized(frames) {
            frames.forEach {
                it.clearBitmap()
            }
        }
    }

    fun addFrame(bmp: Bitmap) {
        synchronized(frames) {
            if (frames.size < getFrameCount()) {
                frames.add(ThumbnailFrame(bmp))
            }
        }
    }

    fun clearFrames() {
        synchronized(frames) {
            frames.forEach {
                it.deleteFile()
            }
            frames.clear()
        }
    }

    fun extractFrames(context: Context) {
        val interval = 20
        // Step is in microseconds, the unit getFrameAtTime takes. For 19,000 ms, step is
        // 19,000,000 / 19 = 1,000,000 µs, and i from 1 to 19 samples 1 s through 19 s, so one call
        // adds at most 19 frames.
        val step = durationMs * 1000 / (interval - 1)

        MediaMetadataRetriever().apply {
            try {
                setDataSource(videoPath.toFd(context))

                for (i in 1 until interval) {
                    val bmp = getFrameAtTime(i * step)
                    if (bmp != null) {
                        var bmpFrame: Bitmap = BitmapUtils.scaleToSide(bmp, 240)
                        // In the mirrored case, rotation and a horizontal flip about the frame
                        // centre are combined into one matrix and applied in a single
                        // createBitmap.
                        if (this@VideoThumbnailProvider.mirrored) {
                            val m1 = Matrix()
                            m1.postRotate(rotation.toFloat())

                            val m2 = Matrix()
                            m2.postScale(
                                -1f,
                                1f,
                                bmpFrame.width * 0.5f,
                                bmpFrame.height * 0.5f
                            )

                            m1.postConcat(m2)
                            bmpFrame = Bitmap.createBitmap(
                                bmpFrame,
                                0,
                                0,
                                bmpFrame.width,
                                bmpFrame.height,
                                m1,
                                true
                            )
                        }

                        addFrame(bmpFrame)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Release runs whether or not setDataSource or a frame grab threw. Exceptions are
                // only printed, and frames already added are kept.
                release()
            }
        }
    }

    class ThumbnailFrame constructor(bmp: Bitmap) {
        /**
         * A soft reference lets the collector drop the bitmap under memory pressure; getBitmap
         * then decodes it again from path.
         */
        private var bitmapRef: SoftReference<Bitmap> = SoftReference(bmp)
        var path: String = ""

        init {
            bitmapRef.get()?.let { source ->
                TempStorage.currentDir()?.createFile(".jpg", "thumbnails").let { destPath ->
                    val fos = FileOutputStream(destPath)
                    // path is assigned only when the JPEG compression succeeds.
                    if (source.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                        path = destPath!!
                    }
                    fos.flush()
                    fos.close()
                }
            }
        }

        fun getBitmap(): Bitmap? {
            var bmp = bitmapRef.get()
            if (bmp == null) {
                // decodeFile returns null when the file is missing or unreadable, and the caller
                // receives that null.
                bmp = BitmapFactory.decodeFile(path)
                bitmapRef = SoftReference(bmp)
            }
            return bmp
        }

        fun clearBitmap() {
            bitmapRef.clear()
        }

        fun deleteFile() {
            clearBitmap()
            try {
                File(path).delete()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // path is reset even when delete throws.
                path = ""
            }
        }
    }
}
