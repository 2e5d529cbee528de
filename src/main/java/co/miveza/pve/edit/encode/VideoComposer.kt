package co.miveza.pve.edit.encode

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Size
import app.egl.EglCore
import app.egl.WindowSurface
import app.gfx.Matrix4
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.pipeline.AudioChunk
import co.miveza.pve.pipeline.EncoderConsumer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.concurrent.thread
import kotlin.math.max
import kotlinx.coroutines.channels.Channel

/**
 * Exports a clip through a filter on a thread of its own: the video is decoded onto a
 * DecoderSurface, drawn through the filter into the input surface of EncoderConsumer's AVC
 * encoder, and the audio is copied as it is by an AudioSampleSource into the same muxer. The
 * listener hears from that thread the progress (0..1) and then one end: onCompleted, onCanceled or
 * onFailed.
 */
class VideoComposer(private val srcPath: String, private val destPath: String) : Encoder {
    interface Listener {
        fun onCompleted()
        fun onCanceled()
        fun onFailed(exception: Exception)
        fun onProgress(progress: Double)
    }

    private var scaleMode = ScaleMode.PRESERVE_ASPECT_FIT
    private var filter: FilterV2? = null
    private var mute = false
    private var repeat = false
    private var reverse = false
    private var listener: Listener? = null

    @Volatile
    private var canceled = false

    @Volatile
    private var audioError: Exception? = null

    private val extractor by lazy { MediaExtractor() }
    private var encoder: EncoderConsumer? = null
    private var eglCore: EglCore? = null
    private var window: WindowSurface? = null
    private var decoderSurface: DecoderSurface? = null
    private var decoder: MediaCodec? = null

    fun scaleMode(scaleMode: ScaleMode) = apply { this.scaleMode = scaleMode }

    fun filter(filter: FilterV2) = apply { this.filter = filter }

    fun mute(mute: Boolean) = apply { this.mute = mute }

    fun repeat(repeat: Boolean) = apply { this.repeat = repeat }

    fun reverse(reverse: Boolean) = apply { this.reverse = reverse }

    fun listener(listener: Listener) = apply { this.listener = listener }

    /**
     * Returns at once; the export runs on its own thread.
     */
    fun start(context: Context): VideoComposer? {
        val appContext = context.applicationContext
        thread(name = TAG) {
            val failure = try {
                compose(appContext)
                null
            } catch (e: Exception) {
                e
            }
            // A part that fails to release doesn't change how the export ended.
            runCatching { release() }
            when {
                failure == null -> listener?.onCompleted()
                canceled -> listener?.onCanceled()
                else -> listener?.onFailed(failure)
            }
        }
        return this
    }

    override fun cancel() {
        canceled = true
    }

    private fun checkCanceled() {
        if (canceled) throw CancellationException()
    }

    private fun compose(context: Context) {
        require(!repeat && !reverse) { "repeat and reverse are not supported" }
        extractor.setDataSource(srcPath)
        val videoTrack = findTrack("video/") ?: throw IllegalArgumentException("no video track in $srcPath")
        val audioTrack = if (mute) null else findTrack("audio/")
        val format = extractor.getTrackFormat(videoTrack)
        val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
        val rotation = if (format.containsKey(MediaFormat.KEY_ROTATION)) format.getInteger(MediaFormat.KEY_ROTATION) else 0
        // Some extractors give the frame rate as a float.
        val frameRate = runCatching { format.getInteger(MediaFormat.KEY_FRAME_RATE) }.getOrDefault(DEFAULT_FRAME_RATE)
        val width = format.getInteger(MediaFormat.KEY_WIDTH)
        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
        val size = outputSize(width, height, rotation)
        listener?.onProgress(0.0)
        // Nothing is written before this point: a cancel leaves the output file as it was.
        checkCanceled()

        val encoder = EncoderConsumer().also { this.encoder = it }
        // No PCM comes through the encoder's audio channel; the audio is copied as it is.
        val audioIn = Channel<AudioChunk>(1).apply { trySend(AudioChunk(ByteBuffer.allocate(0), 0, 0, null, true)) }
        val videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.width, size.height)
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        encoder.configure(File(destPath), videoFormat, audioIn, Channel(1))
        // Nothing can be drawn for an encoder that gives no surface (so under Robolectric).
        val inputSurface = encoder.inputSurface ?: throw IllegalStateException("the video encoder gives no input surface")

        val eglCore = EglCore(null, EGL_RECORDABLE).also { this.eglCore = it }
        window = WindowSurface(eglCore, inputSurface, true).apply { makeCurrent() }
        val decoderSurface = DecoderSurface(context, filter).also { this.decoderSurface = it }
        decoderSurface.setFrameSize(size)
        decoderSurface.setVideoRotation(rotation)
        val decoderOutput = decoderSurface.prepareSurface()
        // The frame as shown, fitted into the output, in place of prepareSurface's bare turn.
        val turned = rotation % 180 != 0
        val scale = scaleMode.scale(if (turned) height else width, if (turned) width else height, size.width, size.height)
        decoderSurface.renderer.setMatrix(Matrix4().scale(scale[0], scale[1], 1f).rotate(rotation.toFloat()))

        extractor.selectTrack(videoTrack)
        val decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!).also { this.decoder = it }
        decoder.configure(format, decoderOutput, null, 0)
        decoder.start()

        encoder.trackCount = if (audioTrack == null) 1 else 2
        encoder.start()
        val audio = audioTrack?.let { thread(name = "$TAG audio") { copyAudio(it, encoder) } }

        val frames = drawFrames(decoder, decoderSurface, durationUs)
        // The muxer starts with the first encoded frame; the audio waits for it.
        check(frames > 0) { "no video frame in $srcPath" }
        audio?.join()
        audioError?.let { throw it }
        encoder.stop()
    }

    /**
     * Decodes every frame, draws it through the filter into the encoder and reports how far it
     * came; returns the number of frames drawn.
     */
    private fun drawFrames(decoder: MediaCodec, decoderSurface: DecoderSurface, durationUs: Long): Int {
        val window = window!!
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        var frames = 0
        while (true) {
            checkCanceled()
            audioError?.let { throw it }
            if (!inputDone) {
                val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index < 0) continue
            val render = info.size != 0
            decoder.releaseOutputBuffer(index, render)
            if (render) {
                decoderSurface.awaitFrame()
                decoderSurface.drawFrame()
                window.setPresentationTime(info.presentationTimeUs * 1000)
                window.swapBuffers()
                frames++
                listener?.onProgress(progress(info.presentationTimeUs, durationUs))
            }
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return frames
        }
    }

    private fun copyAudio(track: Int, sink: SampleSink) {
        val audioExtractor = MediaExtractor()
        try {
            audioExtractor.setDataSource(srcPath)
            audioExtractor.selectTrack(track)
            val source = AudioSampleSource(audioExtractor, track, sink)
            while (!source.isEnded && !canceled) source.readSample()
            source.release()
        } catch (e: Exception) {
            audioError = e
        } finally {
            audioExtractor.release()
        }
    }

    private fun findTrack(type: String): Int? = (0 until extractor.trackCount).firstOrNull {
        extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(type) == true
    }

    private fun release() {
        decoder?.release()
        // The encoder first: the audio thread, if still waiting for the muxer, then gives up.
        encoder?.release()
        decoderSurface?.release()
        window?.release()
        eglCore?.release()
        extractor.release()
    }

    companion object {
        private const val TAG = "VideoComposer"
        private const val TIMEOUT_US = 10_000L
        private const val DEFAULT_FRAME_RATE = 30

        // EglCore's FLAG_RECORDABLE: a config that the encoder's input surface takes.
        private const val EGL_RECORDABLE = 1

        /**
         * The encoder's frame: the clip as shown (turned by its rotation), each side made even
         * as AVC encoders want.
         */
        internal fun outputSize(width: Int, height: Int, rotation: Int): Size {
            val turned = rotation % 180 != 0
            val w = if (turned) height else width
            val h = if (turned) width else height
            return Size(max(2, w and 1.inv()), max(2, h and 1.inv()))
        }

        internal fun progress(timeUs: Long, durationUs: Long): Double =
            if (durationUs > 0) (timeUs.toDouble() / durationUs).coerceIn(0.0, 1.0) else 0.0
    }
}
