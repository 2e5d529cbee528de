/*
 * Encodes frames drawn on an encoder input surface to AVC and raw audio buffers received from a
 * channel to AAC, then muxes both into an MPEG-4 file. prepare builds the video encoder and muxer.
 * Reading inputSurface starts the video encoder. startEncodingJobs launches coroutines that feed
 * and drain both encoders. stopEncoding ends video input and waits for those coroutines before
 * stopping the codecs and muxer. The two drain loops each add a track on their first output-format
 * change and meet in startMuxerWhenReady, and the audio encoder is only created once an incoming
 * buffer supplies a format.
 */
package co.miveza.pve.pipeline

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import android.util.Size
import android.view.Surface
import co.miveza.pve.utils.LocalScope
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MediaTranscodePipeline {
    companion object {
        private val TAG = MediaTranscodePipeline::class.java.simpleName
        private const val VERBOSE = false
        private const val OUTPUT_VIDEO_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val OUTPUT_AUDIO_MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC
        /**
         * Divisor for the video bitrate in prepare: 1920x1080 at 30 fps gives 1920*1080*30/7 =
         * 8,886,857 bits per second after integer division.
         */
        private const val BITRATE_CONSTANT = 7
        private const val OUTPUT_VIDEO_COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        private const val OUTPUT_VIDEO_IFRAME_INTERVAL = 1
        /**
         * One second, used as the wait for every dequeue call on both encoders.
         */
        private const val TIMEOUT_USEC = 1000000L
        /**
         * 131072 bits per second.
         */
        private const val OUTPUT_AUDIO_BIT_RATE = 128 * 1024
        private const val OUTPUT_AUDIO_AAC_PROFILE =
            MediaCodecInfo.CodecProfileLevel.AACObjectHE
        /**
         * Encoder input size used when the incoming audio format has no KEY_MAX_INPUT_SIZE.
         */
        private const val DEFAULT_AUDIO_BUFFER_SIZE = 8192
    }

    /**
     * When set, drainVideoEncoder receives one element before writing each non-empty video sample
     * and discards the value, so each send lets one sample through.
     */
    private var videoGate: Channel<ByteBuffer>? = null

    private var audioEncoderStarter: Channel<Unit>? = null

    /**
     * Cleanup releases the video encoder only if prepare assigned it, the audio encoder only if it
     * was configured, and the muxer only if created; an IllegalStateException from the muxer is
     * logged rather than thrown.
     */
    private val scope = object : LocalScope() {
        override suspend fun onReleasing() {
            if (::videoEncoder.isInitialized) videoEncoder.release()
            audioEncoder?.release()
            try {
                if (::muxer.isInitialized) {
                    muxer.release()
                }
            } catch (e: IllegalStateException) {
                Log.e(TAG, "muxer release illegalStateException: " + e)
            }

            super.onReleasing()
        }
    }

    /**
     * Starts true; both drain loops exit once it is false, which stopEncoding sets only after the
     * completion signal arrives.
     */
    val isRunning = AtomicBoolean(true)

    /**
     * Capacity 0, so every send here suspends until a matching receive.
     */
    private val completionSignal = Channel<Unit>(0)
    private val muxerStartSignal = Channel<Unit>(0)
    /**
     * Counts tracks added to the muxer; the call that brings it to 2 starts the muxer.
     */
    private val startedTrackCount = AtomicInteger(0)

    /**
     * Frame counters grow by one per output buffer handled; the done flags are set when an
     * end-of-stream buffer comes out; track indices stay -1 until the track is added.
     */
    private var audioFrameCount = 0
    private var audioDone = false
    private var videoFrameCount = 0
    private var videoDone = false
    private var videoTrackIndex = -1
    private var audioTrackIndex = -1


    private lateinit var videoEncoder: MediaCodec
    private var audioEncoder: MediaCodec? = null
    private lateinit var muxer: MediaMuxer

    /**
     * The surface is created after configure and before start, which is the order MediaCodec
     * requires for surface input. The first read of inputSurface therefore starts the encoder, and
     * it must follow prepare. The video drain job dequeues from this encoder, which MediaCodec
     * allows only after start.
     */
    private val inputSurfaceLazy = lazy {
        val surface = videoEncoder.createInputSurface()
        videoEncoder.start()
        surface
    }

    val inputSurface get() = inputSurfaceLazy.value

    /**
     * Reused on every dequeue; each drain loop touches only its own.
     */
    private val audioBufferInfo = MediaCodec.BufferInfo()
    private val videoBufferInfo = MediaCodec.BufferInfo()

    private var frameSize: Size = Size(1, 1)

    /**
     * The output timestamp drops non-increasing encoded audio, while the input timestamp only
     * triggers a warning.
     */
    private var lastAudioInputPtsUs = 0L
    private var lastAudioOutputPtsUs = 0L

    /**
     * Each buffer received on audioIn is sent back on audioReturn after its bytes are copied into
     * the encoder.
     */
    private lateinit var audioIn: Channel<AudioBuffer>
    private lateinit var audioReturn: Channel<AudioBuffer>

    /**
     * Width, height and frame rate must all be present in videoFormat, or getInteger throws.
     */
    fun prepare(
        file: File,
        videoFormat: MediaFormat,
        audioIn: Channel<AudioBuffer>,
        audioReturn: Channel<AudioBuffer>,
        videoGate: Channel<ByteBuffer>? = null,
        audioEncoderStarter: Channel<Unit>? = null
    ) {
        this.audioIn = audioIn
        this.audioReturn = audioReturn

        this.videoGate = videoGate

        this.audioEncoderStarter = audioEncoderStarter

        frameSize = Size(
            videoFormat.getInteger(MediaFormat.KEY_WIDTH),
            videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
        )
        val frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE)

        // Bitrate scales with pixels per second; see BITRATE_CONSTANT for a worked value.
        val bitrate = frameSize.width * frameSize.height * frameRate / BITRATE_CONSTANT
        MediaCodecList(MediaCodecList.REGULAR_CODECS).run {
            val outputVideoFormat =
                MediaFormat.createVideoFormat(OUTPUT_VIDEO_TYPE, frameSize.width, frameSize.height)

            outputVideoFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT, OUTPUT_VIDEO_COLOR_FORMAT
            )
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, OUTPUT_VIDEO_IFRAME_INTERVAL)

            // A null match becomes an IllegalArgumentException, as does a configure failure
            // reported as null by createEncoderOrNull.
            val encoderName = findEncoderForFormat(outputVideoFormat)
                ?: throw IllegalArgumentException("Unable to find an appropriate codec for $outputVideoFormat")
            videoEncoder = createEncoderOrNull(encoderName,
                outputVideoFormat) ?: throw IllegalArgumentException("Unable to create encoder $outputVideoFormat")
        }
        // Created after the encoder, so a failed encoder lookup throws before any muxer exists.
        muxer = MediaMuxer(file.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    /**
     * Sample rate and channel count are copied from the incoming format, so the AAC stream keeps
     * the source layout. Unlike the video encoder, it is started right away because its input is
     * fed from buffers rather than a surface.
     */
    private fun configureAudioEncoder(audioFormat: MediaFormat) {
        val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        val sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

        // The encoder input size must cover the largest incoming buffer, since
        // queueAudioInputBuffer copies a whole buffer at once.
        val inputBufferSize =
            if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) audioFormat.getInteger(
                MediaFormat.KEY_MAX_INPUT_SIZE
            ) else DEFAULT_AUDIO_BUFFER_SIZE

        val outputMediaFormat = MediaFormat.createAudioFormat(
            OUTPUT_AUDIO_MIME_TYPE, sampleRate,
            channelCount
        )
        outputMediaFormat.setInteger(
            MediaFormat.KEY_BIT_RATE,
            OUTPUT_AUDIO_BIT_RATE
        )
        outputMediaFormat.setInteger(
            MediaFormat.KEY_AAC_PROFILE,
            OUTPUT_AUDIO_AAC_PROFILE
        )

        outputMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, inputBufferSize)

        val encoderName = codecList.findEncoderForFormat(outputMediaFormat)
            ?: throw IllegalArgumentException("Unable to find an appropriate codec for $outputMediaFormat")
        audioEncoder = createConfiguredCodec(encoderName, outputMediaFormat).apply {
            start()
        }
    }

    /**
     * Unlike createEncoderOrNull, a configure failure propagates as an exception.
     */
    private fun createConfiguredCodec(
        encoderName: String,
        outputMediaFormat: MediaFormat
    ): MediaCodec {
        val encoder = MediaCodec.createByCodecName(encoderName)
        encoder.configure(
            outputMediaFormat, null /* surface */,
            null /* crypto */, MediaCodec.CONFIGURE_FLAG_ENCODE
        )
        return encoder
    }

    /**
     * On CodecException during configure, the codec is released and null is returned; any other
     * exception propagates.
     */
    private fun createEncoderOrNull(encoderName: String, outputMediaFormat: MediaFormat): MediaCodec? {
        var encoder: MediaCodec? = MediaCodec.createByCodecName(encoderName)

        if (encoder != null) {
            try {
                encoder.configure(
                    outputMediaFormat, null /* surface */,
                    null /* crypto */, MediaCodec.CONFIGURE_FLAG_ENCODE
                )
            } catch (e: MediaCodec.CodecException) {
                Log.e(TAG, "MediaCodec.CodecException: $e")
                encoder.release()
                encoder = null
            }
        }
        return encoder
    }

    /**
     * Launches four coroutines in scope and returns without waiting for them.
     */
    suspend fun startEncodingJobs() {
        val videoEncodingJob = scope.launch {
            Log.d(TAG, "launched video encoding")
            while (!videoDone && isRunning.get()) {
                drainVideoEncoder()
            }
        }
        // Buffers that arrive before one with a non-null format reach queueAudioInputBuffer while
        // audioEncoder is still null, so they are returned without being encoded.
        val channelJob = scope.launch {
            var audioEncoderStarted = false
            while (true) {
                val audio = audioIn.receive()

                if (!audioEncoderStarted) {
                    audio.format()?.let {
                        audioEncoderStarted = true

                        configureAudioEncoder(it)
                    }
                }

                queueAudioInputBuffer(audio)
                // Returned even when nothing was queued, so the producer gets every buffer back
                // exactly once.
                audioReturn.send(audio)
                if (audio.isEndOfStream) {
                    break
                }
            }
            // Runs after the end-of-stream buffer, and queues a separate empty end-of-stream
            // input.
            signalAudioEndOfStream()
            Log.d(TAG, "audio channel closed")
        }
        val audioEncodingJob = scope.launch {
            Log.d(TAG, "launched audio encoding")
            // Until the audio encoder exists, each pass waits 100 ms, so this loop polls.
            while (!audioDone && isRunning.get()) {
                drainAudioEncoder()
            }
        }
        // Sends the completion signal only after all three jobs end. Because completionSignal has
        // capacity 0, this suspends until stopEncoding receives it.
        scope.launch {
            videoEncodingJob.join()
            audioEncodingJob.join()
            channelJob.join()
            completionSignal.send(Unit)
            Log.d(TAG, "done encoding")
        }
    }

    suspend fun stopEncoding() {
        Log.d(TAG, "stopping")

        // Ends surface input, so the video encoder eventually emits a buffer flagged end-of-stream
        // and the video drain loop exits; the encoder must already be started through
        // inputSurface.
        videoEncoder.signalEndOfInputStream()

        // Waits for the completion job's signal, so the drains have finished with the codecs and
        // the muxer before they are stopped below.
        if (!completionSignal.isClosedForReceive) {
            completionSignal.receive()
        }

        // Set only after the jobs finish, so it is already false when codecs are stopped.
        isRunning.set(false)

        videoEncoder.stop()
        audioEncoder?.stop()
        try {
            muxer.stop()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "muxer stop illegalStateException: " + e)
        }
        Log.d(TAG, "stopped")
    }

    /**
     * The first caller suspends on receive. The second call brings the count to 2, starts the
     * muxer and sends, which resumes the first. If the other encoder never reports a format, the
     * first caller stays suspended.
     */
    suspend fun startMuxerWhenReady() {
        if (startedTrackCount.incrementAndGet() == 2) {
            muxer.start()
            muxerStartSignal.send(Unit)
        } else {
            muxerStartSignal.receive()
        }
    }

    /**
     * Until the audio encoder exists, this waits 100 ms and returns, which keeps the drain loop
     * from spinning.
     */
    private suspend fun drainAudioEncoder() {
        val encoder = audioEncoder ?: run {
            delay(100)
            return
        }
        val outputBufferIndex = encoder.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_USEC)
        when {
            outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                return
            }
            outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                return
            }
            outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                // The muxer accepts addTrack only once per stream, so a second format change is
                // treated as an error.
                if (audioTrackIndex >= 0) {
                    throw IllegalStateException("audio encoder changed its output format again?")
                }
                val newFormat = encoder.outputFormat
                if (VERBOSE) {
                    Log.d(TAG, "audio encoder output format changed: $newFormat")
                }
                audioTrackIndex = muxer.addTrack(newFormat)
                if (VERBOSE) {
                    Log.d(TAG, "starting audio track at index $audioTrackIndex")
                }
                startMuxerWhenReady()
            }
            else -> {
                val isConfigFlagSet = (audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                if (VERBOSE) {
                    Log.d(TAG, "got audio encoder output buffer $outputBufferIndex, config flag set: $isConfigFlagSet")
                }
                // Codec-config buffers are released without being written.
                if (isConfigFlagSet) {
                    encoder.releaseOutputBuffer(outputBufferIndex, false)
                    return
                }
                // End-of-stream is noted before the size check, so a final buffer that carries
                // data is still written below.
                if ((audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (VERBOSE) Log.d(TAG, "signaling end of stream to muxer on audio track")
                    audioDone = true
                }
                if (audioBufferInfo.size != 0) {
                    // Samples must have rising timestamps. With last 46000, a buffer at 46000 or
                    // 45000 is released unwritten and not counted. Because the last value starts
                    // at 0, a buffer stamped 0 is also dropped.
                    if (audioBufferInfo.presentationTimeUs <= lastAudioOutputPtsUs) {
                        Log.w(TAG, "audio encoder: returning buffers out of order, dropping")
                        encoder.releaseOutputBuffer(outputBufferIndex, false)
                        return
                    }
                    val encodedData = encoder.getOutputBuffer(outputBufferIndex)
                    muxer.writeSampleData(audioTrackIndex, encodedData!!, audioBufferInfo)
                    if (VERBOSE) {
                        Log.d(TAG, "audio encoder: wrote ${audioBufferInfo.size} bytes")
                    }
                    lastAudioOutputPtsUs = audioBufferInfo.presentationTimeUs
                }
                encoder.releaseOutputBuffer(outputBufferIndex, false)
                audioFrameCount++
            }
        }
    }

    private suspend fun drainVideoEncoder() {
        // Guards a pass that starts after the end-of-stream buffer was already handled.
        if (videoDone) {
            Log.d(TAG, "video encoder done")
            return
        }

        val outputBufferIndex = videoEncoder.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_USEC)
        when {
            outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                if (VERBOSE) Log.d(TAG, "no output available, spinning to await EOS")
                return
            }
            // Needs no action, since getOutputBuffer fetches each buffer by index.
            outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
            }
            outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {

                if (videoTrackIndex >= 0) {
                    throw IllegalStateException("video encoder changed its output format again?")
                }
                val newFormat = videoEncoder.outputFormat
                if (VERBOSE) Log.d(TAG, "video encoder output format changed: $newFormat")
                videoTrackIndex = muxer.addTrack(newFormat)
                if (VERBOSE) {
                    Log.d(TAG, "starting video track at index $videoTrackIndex")
                }
                startMuxerWhenReady()
            }
            else -> {
                val encodedData = videoEncoder.getOutputBuffer(outputBufferIndex)
                val isConfigFlagSet = (videoBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                if (VERBOSE) {
                    Log.d(TAG, "got video encoder output buffer $outputBufferIndex, config flag set: $isConfigFlagSet")
                }
                if (isConfigFlagSet) {
                    videoEncoder.releaseOutputBuffer(outputBufferIndex, false)
                    return
                }
                if (videoBufferInfo.size != 0) {
                    // Suspends here while the gate has nothing to give, holding this output buffer
                    // until then.
                    videoGate?.receive()
                    muxer.writeSampleData(videoTrackIndex, encodedData!!, videoBufferInfo)
                    if (VERBOSE) Log.d(TAG, "video encoder: wrote ${videoBufferInfo.size} bytes")
                }
                // Checked after writing, so a final buffer with data is muxed before the loop
                // stops.
                if ((videoBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (VERBOSE) Log.d(TAG, "signaling end of stream to muxer on video track")
                    videoDone = true
                }
                videoEncoder.releaseOutputBuffer(outputBufferIndex, false)
                videoFrameCount++
            }
        }
    }

    /**
     * Without an encoder, or when no input buffer frees up within one second, it returns without
     * queuing, and that buffer's audio is not encoded.
     */
    private fun queueAudioInputBuffer(audio: AudioBuffer) {
        val audioEncoder = audioEncoder ?: return
        val rawBuffer = audio.buffer()
        val byteCount = audio.size()
        val timeStampUs = audio.timeUs()

        val inBufferIdx = audioEncoder.dequeueInputBuffer(TIMEOUT_USEC)
        if (inBufferIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (VERBOSE) Log.d(TAG, "audio decoder: input buffer not available")
            return
        }
        val inBuffer = audioEncoder.getInputBuffer(inBufferIdx)!!
        if (VERBOSE) Log.d(
            TAG, "audio decoder: returned input buffer: " + inBufferIdx
                    + " has remaining: " + inBuffer.remaining()
                    + " value of timestamp: " + timeStampUs
        )

        // Only logs; the buffer is still queued with its earlier timestamp.
        if (timeStampUs < lastAudioInputPtsUs) {
            Log.w(TAG, "receiving buffer out of order")
        }
        if (byteCount > 0) {
            // duplicate leaves rawBuffer's own position and limit untouched, and the copy covers
            // bytes 0 up to byteCount, so with size 4096 the first 4096 bytes go in.
            val data = rawBuffer.duplicate()
            data.position(0)
            data.limit(byteCount)
            inBuffer.position(0)
            inBuffer.put(data)

            audioEncoder.queueInputBuffer(inBufferIdx, 0, byteCount, timeStampUs, 0)
            lastAudioInputPtsUs = timeStampUs
        } else {
            audioEncoder.queueInputBuffer(
                inBufferIdx, 0, 0, 0,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM
            )
            if (VERBOSE) Log.d(TAG, "audio input: EOS")
        }

    }

    /**
     * Teardown goes through scope; the codec and muxer releases are in its onReleasing override.
     */
    fun release() {
        scope.release()
    }

    /**
     * Does nothing if the audio encoder was never configured; otherwise it queues an empty
     * end-of-stream input.
     */
    private fun signalAudioEndOfStream() {
        val audioEncoder = audioEncoder ?: return
        val inBufferIdx = audioEncoder.dequeueInputBuffer(TIMEOUT_USEC)

        audioEncoder.queueInputBuffer(
            inBufferIdx,
            0,
            0,
            0,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM
        )
    }
}
