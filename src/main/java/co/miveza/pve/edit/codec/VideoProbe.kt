/*
 * Reads basic properties of the first video track behind a file descriptor, and can grab one still
 * frame from it. Each probe opens its own MediaExtractor or MediaMetadataRetriever and releases it
 * in a finally block. Any exception becomes a printed stack trace and a null result. Results
 * travel in VideoInfo, whose snapshot is filled only by extractVideoInfoWithSnapshot and whose
 * frame rate is set only through getVideoInfo.
 */
package co.miveza.pve.edit.codec

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.FileDescriptor

abstract class VideoProbe {
    companion object {
        fun getVideoInfo(fd: FileDescriptor): VideoInfo? {
            return extractVideoInfo(fd)
        }

        /**
         * Tracks are scanned in order, and the first one whose MIME type starts with video/
         * decides the result. A missing width, height, duration or frame rate key throws, so the
         * result is null.
         */
        private fun extractVideoInfo(descriptor: FileDescriptor): VideoInfo? {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(descriptor)

                val numTracks = extractor.trackCount
                for (i in 0 until numTracks) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: ""

                    if (mime.startsWith("video/")) {
                        extractor.selectTrack(i)

                        val width = format.getInteger(MediaFormat.KEY_WIDTH)
                        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
                        val durationUs = format.getLong(MediaFormat.KEY_DURATION)

                        // Integer division truncates: 2,999,999 µs becomes 2999 ms.
                        val durationMs = durationUs / 1000

                        val frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)

                        return VideoInfo(width, height, durationMs, null).apply {
                            this.frameRate = frameRate
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }

            return null
        }

        // timeMs is in milliseconds, the retriever expects microseconds
        fun extractFrame(fd: FileDescriptor, timeMs: Long = 5): Bitmap? {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(fd)
                // The default of 5 ms becomes 5000 µs, and the sync frame closest to that time is
                // returned, which need not be the exact frame.
                return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }

            return null
        }

        /**
         * Same scan without the frame rate, so a file lacking that key still yields a result, with
         * frameRate left at 0.
         */
        fun extractVideoInfoBasic(fd: FileDescriptor): VideoInfo? {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(fd)

                val numTracks = extractor.trackCount
                for (i in 0 until numTracks) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: ""

                    if (mime.startsWith("video/")) {
                        extractor.selectTrack(i)

                        val width = format.getInteger(MediaFormat.KEY_WIDTH)
                        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
                        val durationUs = format.getLong(MediaFormat.KEY_DURATION)

                        val durationMs = durationUs / 1000

                        return VideoInfo(width, height, durationMs, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }

            return null
        }

        /**
         * A failed frame grab leaves snapshot null but still returns the info.
         */
        fun extractVideoInfoWithSnapshot(fd: FileDescriptor): VideoInfo? {
            val videoInfo = extractVideoInfoBasic(fd)
            if (videoInfo != null) {
                videoInfo.snapshot = extractFrame(fd)
            }
            return videoInfo
        }
    }

    data class VideoInfo(
            val width: Int,
            val height: Int,
            val durationInMs: Long,
            var snapshot: Bitmap?
    ) {
        /**
         * Declared in the body, so it is left out of the generated equals, hashCode, toString and
         * copy.
         */
        var frameRate: Int = 0
    }
}
