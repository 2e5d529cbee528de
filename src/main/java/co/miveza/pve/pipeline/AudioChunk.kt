package co.miveza.pve.pipeline

import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * PCM audio for EncoderConsumer: the first size bytes of buffer, at presentationTimeUs. A chunk
 * carries the stream's format until the encoder has it; an empty one with endOfStream ends the
 * stream.
 */
class AudioChunk(
    private val buffer: ByteBuffer,
    private val size: Int,
    private val presentationTimeUs: Long,
    private val format: MediaFormat?,
    private val endOfStream: Boolean,
) {
    fun buffer() = buffer

    fun size() = size

    fun presentationTimeUs() = presentationTimeUs

    fun format() = format

    fun isEndOfStream() = endOfStream
}
