/*
 * Encodes drawn video into an H.264 MP4 file and, when audio arrives as chunks on a channel,
 * encodes that audio to AAC into the same file. Audio can instead be copied in as it is through
 * the SampleSink methods. configure() builds the video encoder and the muxer, and reading
 * inputSurface starts the video encoder. start() launches coroutines that feed audio chunks to the
 * encoder and drain both encoders into the muxer, and stop() ends the video input and waits for
 * those coroutines before stopping the codecs and the muxer. The muxer starts only once trackCount
 * tracks are added, so sample writes on either side wait for that, and any coroutine failure
 * releases everything.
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
import co.miveza.pve.edit.encode.SampleSink
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

/**
 * Calls must come in this order: configure(), then reading inputSurface, then start(), and stop()
 * last. stop() needs the video encoder that the surface access started.
 */
class EncoderConsumer : CoroutineScope, SampleSink {

    companion object {
        private const val VERBOSE = false
        /**
         * Bytes used as the audio encoder's maximum input size when the incoming format declares
         * none.
         */
        private const val DEFAULT_AUDIO_BUFFER_SIZE = 1024 * 8
        private const val OUTPUT_VIDEO_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val OUTPUT_AUDIO_MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC
        private const val OUTPUT_AUDIO_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectHE
        private const val OUTPUT_VIDEO_COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        private const val OUTPUT_VIDEO_IFRAME_INTERVAL = 1 // 1 seconds between I-frames
        /**
         * 131,072 bits per second for the AAC output.
         */
        private const val OUTPUT_AUDIO_BIT_RATE = 128 * 1024
        private const val BITRATE_CONSTANT = 7
        /**
         * One second in microseconds, which is how long each dequeue call waits for a buffer.
         */
        private const val TIMEOUT_USEC = 1000000L

        internal val TAG = EncoderConsumer::class.java.simpleName
    }

    /**
     * First access creates the encoder's input surface and then starts the encoder, so this must
     * come after configure() and before anything draws. Null where the codec gives no surface.
     */
    val inputSurface: Surface? by lazy { // initialized to create the surface to draw before muxing the videos
        val surface = videoEncoder.createInputSurface()
        // MediaCodec requires createInputSurface() between configure() and start(), which is why
        // the encoder starts here and not in configure().
        videoEncoder.start()
        surface
    }

    /**
     * SupervisorJob keeps one child's failure from cancelling its siblings directly; the handler
     * then releases the codecs and the muxer and cancels the whole scope. With no dispatcher in
     * this context, launched coroutines run on Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(TAG, "exception in EncoderConsumer", exception)
            this@EncoderConsumer.release()
        }
    }

    /**
     * Cleared by stop() only after the jobs have ended; until then the drain loops stop on their
     * done flags.
     */
    private val shouldRun = AtomicBoolean(true)
    private lateinit var videoEncoder: MediaCodec
    /**
     * Null until the first audio chunk that carries a format arrives, and stays null if audio is
     * passed through the sink.
     */
    private var audioEncoder: MediaCodec? = null
    private lateinit var muxer: MediaMuxer

    /**
     * When set, each non-empty encoded video buffer takes one frame from here and hands it back on
     * videoReturn after the write.
     */
    private var videoIn: Channel<VideoFrame>? = null
    private var videoReturn: Channel<VideoFrame>? = null

    private lateinit var audioIn: Channel<AudioChunk>
    private lateinit var audioReturn: Channel<AudioChunk>

    // signaled once all encoding jobs have finished; stop() waits for it
    internal val runChannel = Channel<Unit>()

    // wait for both tracks to be added before starting the muxer
    private val muxerStarted = Channel<Unit>(1)
    /**
     * Counts track additions toward trackCount; tryStartMuxer() compares the two.
     */
    private val tracksAdded = AtomicInteger(0)

    /**
     * Tracks the muxer waits for: the video's, and the audio's unless there is none.
     */
    var trackCount = 2

    /**
     * Taken from the configured format's width and height; 1×1 until configure() runs.
     */
    var videoSize = Size(1, 1)
        private set

    /**
     * Muxer track indices; -1 until the encoder's format or the passthrough track is added.
     */
    private var videoTrack = -1;
    private var outputAudioTrack = -1
    /**
     * Set when an encoder emits its end-of-stream buffer, or by signalAudioEos() when there is no
     * audio encoder; either ends that drain loop.
     */
    private var audioEncoderDone = false
    private var videoEncoderDone = false
    private var audioEncodedFrameCount = 0
    private var videoEncodedFrameCount = 0

    /**
     * Reused by every dequeue on its encoder, so its values hold only until the next call.
     */
    private val audioBufferInfo = MediaCodec.BufferInfo()
    private val videoBufferInfo = MediaCodec.BufferInfo()

    fun configure(
        file: File,
        videoFormat: MediaFormat,
        audioIn: Channel<AudioChunk>,
        audioReturn: Channel<AudioChunk>,
        videoIn: Channel<VideoFrame>? = null,
        videoReturn: Channel<VideoFrame>? = null
    ) {
        this.audioIn = audioIn
        this.audioReturn = audioReturn
        this.videoIn = videoIn
        this.videoReturn = videoReturn

        videoSize = Size(
            videoFormat.getInteger(MediaFormat.KEY_WIDTH),
            videoFormat.getInteger(MediaFormat.KEY_HEIGHT))

        // video
        val frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
        // For 1920×1080 at 30 fps the integer math gives 62,208,000 / 7 = 8,886,857 bits per
        // second.
        val bitrate = videoSize.width * videoSize.height * frameRate / BITRATE_CONSTANT

        // REGULAR_CODECS lists only codecs for normal use; findEncoderForFormat() returns null
        // when none matches, which throws below.
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        val format = MediaFormat.createVideoFormat(
            OUTPUT_VIDEO_TYPE,
            videoSize.width,
            videoSize.height
        ).apply {
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                OUTPUT_VIDEO_COLOR_FORMAT
            )
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, OUTPUT_VIDEO_IFRAME_INTERVAL)
        }
        val codecName =
            list.findEncoderForFormat(format)
                ?: throw IllegalArgumentException("Unable to find an appropriate codec for $format")
        videoEncoder =
            createVideoEncoder(codecName, format)
                ?: throw IllegalArgumentException("Unable to create encoder $format")
        // Created here but started only in tryStartMuxer(), once the tracks are known.
        muxer = MediaMuxer(file.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    /**
     * Called from the audio feed job with the first format seen. The output keeps the input's
     * sample rate and channel count, and the encoder is started at once so the drain loop can use
     * it.
     */
    private fun configureAudio(format: MediaFormat) {
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        // audio
        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // The source's declared maximum sizes the codec's input buffers to its chunks; otherwise
        // 8,192 bytes is used.
        val inputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
        } else {
            DEFAULT_AUDIO_BUFFER_SIZE
        }

        // audio
        val audioFormat =
            MediaFormat.createAudioFormat(OUTPUT_AUDIO_MIME_TYPE, sampleRate, channelCount).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, OUTPUT_AUDIO_BIT_RATE)
                setInteger(MediaFormat.KEY_AAC_PROFILE, OUTPUT_AUDIO_AAC_PROFILE)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, inputSize)
            }
        val audioCodecName =
            list.findEncoderForFormat(audioFormat)
                ?: throw IllegalArgumentException("Unable to find an appropriate codec for $audioFormat")
        audioEncoder = createAudioEncoder(audioCodecName, audioFormat).apply { start() }
    }

    private fun createAudioEncoder(codecName: String, format: MediaFormat): MediaCodec {
        return MediaCodec.createByCodecName(codecName)
            .apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            }
    }

    @Throws(IOException::class)
    private fun createVideoEncoder(codecName: String, format: MediaFormat): MediaCodec? {
        return MediaCodec.createByCodecName(codecName)
            .apply {
                try {
                    configure(
                        format,
                        null,
                        null,
                        MediaCodec.CONFIGURE_FLAG_ENCODE
                    )
                } catch (e: MediaCodec.CodecException) {
                    Log.e(TAG, "MediaCodec.CodecException: $e")
                    release()
                    return null
                }
            }
    }

    fun release() {
        // The isInitialized checks let release run even if configure() never finished.
        if (::videoEncoder.isInitialized) videoEncoder.release()
        audioEncoder?.release()
        try {
            if (::muxer.isInitialized) muxer.release()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "muxer release illegalStateException: $e")
        }
        // Callers still waiting for the muxer to start or for the jobs to end give up.
        muxerStarted.close()
        runChannel.close()
        // Cancels every coroutine that start() launched.
        cancel()
    }

    fun start() {
        val videoJob = launch() {
            Log.d(TAG, "launched video encoding")
            // dequeueOutputBuffer waits up to a second per call, so this loop does not spin while
            // the encoder is idle.
            while (!videoEncoderDone && shouldRun.get()) {
                muxEncodedVideoFrame()
            }
        }

        val audioFeedJob = launch() {  // this will pull audio from the channel
            var ready = false
            // Suspends until the first chunk arrives; after that the loop receives one chunk per
            // pass.
            var chunk = audioIn.receive()

            while (true) { // for each audio chunk
                // configure the encoder once we have an audio format
                if (!ready) {
                    // Chunks that come before the first one carrying a format pass through
                    // onBufferAvailable, which ignores them while there is no encoder. They are
                    // handed back unencoded.
                    chunk.format()?.let { format ->
                        ready = true
                        configureAudio(format)
                    }
                }
                onBufferAvailable(chunk)
                // Handed back only after onBufferAvailable has copied its bytes into the codec, so
                // the producer can refill it.
                audioReturn.send(chunk)
                // The end-of-stream chunk has already been fed above, which queues the codec's
                // end-of-stream flag.
                if (chunk.isEndOfStream()) break
                chunk = audioIn.receive()
            }
            // signal end of stream so the audio encoder drains its remaining output
            signalAudioEos()
            Log.d(TAG, "audio channel closed")
        }

        val audioEncodeJob = launch() {
            Log.d(TAG, "launched audio encoding")
            while (!audioEncoderDone && shouldRun.get()) {
                muxEncodedAudioFrame()
            }
        }

        // monitor to close the muxer
        launch() {
            // All three jobs must finish before runChannel is sent, and stop() is blocked waiting
            // on that receive.
            videoJob.join()
            audioEncodeJob.join()
            audioFeedJob.join()
            // runChannel has no buffer, so this send suspends until stop() receives.
            runChannel.send(Unit)
            Log.d(TAG, "done encoding")
        }
    }

    fun stop() {
        Log.d(TAG, "stopping")
        // Surface input has no input buffers to flag, so this call makes the encoder emit its
        // end-of-stream buffer, which ends the video job.
        videoEncoder.signalEndOfInputStream()

        // Blocks the caller's thread until every job has finished; the codecs are stopped only
        // after that, while no loop is still dequeuing.
        runBlocking {
            runChannel.receive()
        }

        shouldRun.set(false)
        videoEncoder.stop()
        audioEncoder?.stop()
        try {
            muxer.stop()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "muxer stop illegalStateException: $e")
        }
        Log.d(TAG, "stopped")
    }

    /**
     * Audio copied as it is instead of encoded: its track takes the audio encoder's place.
     */
    override fun addTrack(trackType: SampleSink.TrackType, format: MediaFormat) {
        // trackType is not consulted: every passthrough track is treated as the audio track and
        // counts toward trackCount, like an encoder's format.
        outputAudioTrack = muxer.addTrack(format)
        tryStartMuxer()
    }

    override fun writeSample(trackType: SampleSink.TrackType, buffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // addTrack blocks until the muxer has started, so samples written after it returns land in
        // a started muxer. Empty samples are skipped.
        if (bufferInfo.size != 0) muxer.writeSampleData(outputAudioTrack, buffer, bufferInfo)
    }

    private suspend fun muxEncodedAudioFrame() {
        // Polls every 100 ms until the feed job has created the audio encoder.
        if (audioEncoder == null) {
            delay(100)
            return
        }

        val encoderStatus = audioEncoder!!.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_USEC)
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet, retry later
            return
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // not expected for an encoder
            return
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (outputAudioTrack >= 0) throw IllegalStateException("audio encoder changed its output format again?")
            outputAudioTrack = muxer.addTrack(audioEncoder!!.outputFormat)
            // Blocks until the video track is also added when trackCount is 2.
            tryStartMuxer()
            return
        } else {
            if ((audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // we have codec config data but aspects of it may be device specific and not usable by the muxer
                audioEncoder!!.releaseOutputBuffer(encoderStatus, false)
                return
            }

            // Marked done before the write so that a final buffer carrying data is still written
            // below.
            if ((audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                audioEncoderDone = true
            }

            if (audioBufferInfo.size != 0) {
                // A timestamp not above the last written one is dropped. With lastEncoded at
                // 23,220 µs, a buffer at 23,220 µs is released unwritten.
                if (audioBufferInfo.presentationTimeUs <= lastEncoded) {
                    Log.w(TAG, "audio encoder: returning buffers out of order, dropping")
                    audioEncoder!!.releaseOutputBuffer(encoderStatus, false)
                    return
                }

                val buffer = audioEncoder!!.getOutputBuffer(encoderStatus)

                muxer.writeSampleData(outputAudioTrack, buffer!!, audioBufferInfo)
                lastEncoded = audioBufferInfo.presentationTimeUs
            }
            audioEncoder!!.releaseOutputBuffer(encoderStatus, false)
            // Counts every released non-config buffer, including empty and end-of-stream ones.
            audioEncodedFrameCount++
        }
    }

    private suspend fun muxEncodedVideoFrame() {
        if (videoEncoderDone) {
            Log.d(TAG, "video encoder done")
            return
        }

        val encoderStatus = videoEncoder.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_USEC)
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet, retry later
            return
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // not normally used for encoder
            return
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (videoTrack >= 0) throw IllegalStateException("video encoder changed its output format again?")
            videoTrack = muxer.addTrack(videoEncoder.outputFormat)
            tryStartMuxer()
            return
        } else {
            // get output ByteBuffer
            val buffer = videoEncoder.getOutputBuffer(encoderStatus)

            val codecData = (videoBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
            if (codecData) {
                // we have codec config data but aspects of it may be device specific and not usable by the muxer
                videoEncoder.releaseOutputBuffer(encoderStatus, false)
                return
            }

            if (videoBufferInfo.size != 0) {
                // When videoIn is set, waits for one frame per encoded sample; a null channel
                // skips this.
                val inputBuffer = videoIn?.receive()

                muxer.writeSampleData(videoTrack, buffer!!, videoBufferInfo)

                if (inputBuffer != null) {
                    videoReturn?.send(inputBuffer)
                }
            }

            // An end-of-stream buffer that carries data is written above first; this flag then
            // ends the video job.
            if ((videoBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                videoEncoderDone = true
            }

            videoEncoder.releaseOutputBuffer(encoderStatus, false)
            videoEncodedFrameCount++
        }
    }

    /**
     * Timestamp of the last queued audio input, used only for the out-of-order warning.
     */
    private var lastInput = 0L
    // Below any timestamp, so a first sample at 0 is written.
    private var lastEncoded = Long.MIN_VALUE
    /**
     * Set when an end-of-stream chunk has queued the flag, so signalAudioEos() skips queuing a
     * second one.
     */
    private var audioEosQueued = false

    /**
     * Copies one chunk into a codec input buffer. If no buffer frees up within a second, the chunk
     * is not queued at all.
     */
    private fun onBufferAvailable(chunk: AudioChunk) {
        if (audioEncoder == null) return

        val buffer = chunk.buffer()
        val size = chunk.size()
        val presentationTimeUs = chunk.presentationTimeUs()
        val codecInputBufferIndex = audioEncoder!!.dequeueInputBuffer(TIMEOUT_USEC)
        if (codecInputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return
        }
        val inputBuffer = audioEncoder!!.getInputBuffer(codecInputBufferIndex)!!

        if (presentationTimeUs < lastInput) Log.w(TAG, "receiving buffer out of order")

        // Any size of zero or less is taken as end of stream.
        if (size > 0) {
            // The duplicate leaves the chunk's own position and limit unchanged. Bytes from 0 up
            // to size are copied, so a 4,096-byte chunk fills the first 4,096 bytes of the codec
            // buffer.
            val duped = buffer.duplicate()
            duped.position(0)
            duped.limit(size)
            inputBuffer.position(0)
            inputBuffer.put(duped)

            audioEncoder!!.queueInputBuffer(
                codecInputBufferIndex,
                0,
                size,
                presentationTimeUs,
                0
            )
            lastInput = presentationTimeUs
        } else { // EOS
            // The end-of-stream input carries no data and timestamp 0.
            audioEncoder!!.queueInputBuffer(
                codecInputBufferIndex,
                0,
                0, 0,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM
            )
            audioEosQueued = true
        }
    }

    private fun signalAudioEos() {
        // With no audio encoded there is nothing to drain: the audio encode job ends.
        if (audioEncoder == null) {
            audioEncoderDone = true
            return
        }
        // The end-of-stream chunk has queued the flag already; the codec refuses a second one.
        if (audioEosQueued) return

        // Waits up to a second for an input buffer to carry the flag.
        val inputBufferId = audioEncoder!!.dequeueInputBuffer(TIMEOUT_USEC)
        audioEncoder!!.queueInputBuffer(inputBufferId, 0, 0,
            0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }

    /**
     * Both encoders report their output format on their own threads, but MediaMuxer needs every
     * track added before start(). The first caller blocks on the channel until the second adds
     * its track, starts the muxer and sends; no sample is written before then. A single track
     * starts the muxer at once.
     */
    private fun tryStartMuxer() {
        // runBlocking holds the calling drain job's thread, so whichever encoder reports its
        // format first keeps its thread blocked until the other track is added.
        runBlocking {
            // With trackCount 2, the first caller gets 1 and waits, while the second gets 2,
            // starts the muxer and sends. The channel's capacity of 1 lets that send return even
            // if the receiver is not yet waiting.
            if (tracksAdded.incrementAndGet() == trackCount) {
                muxer.start()
                muxerStarted.send(Unit)
            } else {
                muxerStarted.receive()
            }
        }
    }
}
