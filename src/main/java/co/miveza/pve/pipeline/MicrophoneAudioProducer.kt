/*
 * Records mono 16-bit PCM from the microphone on a coroutine and passes it downstream as
 * AudioChunk objects. Chunks circulate as a pool: each read waits for an empty chunk on
 * audioReturn, fills it with a copy of the samples and a computed timestamp, and sends it on
 * audioOut. configure must run before start. stop ends the loop through the shared shouldRun flag,
 * after which one extra chunk is sent marked as end of stream.
 */
package co.miveza.pve.pipeline

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Log
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

class MicrophoneAudioProducer(
    private val audioOut: Channel<AudioChunk>,
    private val audioReturn: Channel<AudioChunk>
) : CoroutineScope {

    private lateinit var format: MediaFormat
    private lateinit var audioRecorder: AudioRecord
    private lateinit var inputBuffer: ByteBuffer
    private var audioRate: Int = 0
    private var bufferSize = 0
    private var recordTask: Job? = null

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineExceptionHandler { _, error ->
            Log.d(TAG, "coroutine exception", error)
            // The failed job completes only after this handler, so stop() must not wait for it.
            recordTask = null
            stop()
        }

    private val shouldRun = AtomicBoolean(true)

    /**
     * Rates whose minimum buffer size is positive are inserted at the front, so the highest usable
     * rate comes first. If none qualify, the array is empty and configure's [0] throws.
     */
    private val validSampleRates: IntArray
        get() {
            val result: MutableList<Int> = ArrayList()
            for (rate in intArrayOf(8000, 11025, 16000, 22050, 44100)) {
                // add rates that work
                val minBuf = AudioRecord.getMinBufferSize(
                    rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                if (minBuf > 0) result.add(0, rate)
            }
            return result.toIntArray()
        }

    @SuppressLint("MissingPermission")
    fun configure() {
        audioRate = validSampleRates[0]
        // The recorder gets eight times the minimum buffer, while each read takes a quarter of
        // that: a minimum of 3584 bytes gives 28672 and 7168.
        bufferSize = 8 * (AudioRecord.getMinBufferSize(
            audioRate,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        ))
        inputBuffer = ByteBuffer.allocateDirect(bufferSize / 4)
        audioRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC, audioRate,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        format = MediaFormat()
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioRate)
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize / 4)
        Log.d(TAG, "buffer size $bufferSize")
    }


    fun start() {
        recordTask = launch {
            Log.d(TAG, "started recording audio")
            audioRecorder.startRecording()
            var presentationTimeUs = (SystemClock.elapsedRealtimeNanos() / 1000)
            // Duration of one buffer of 16-bit mono samples, in microseconds
            val chunkTime = inputBuffer.capacity() * 1000000L / 2 / audioRate
            while (shouldRun.get()) {
                inputBuffer.position(0)
                val readSize = audioRecorder.read(
                    inputBuffer,
                    inputBuffer.capacity(), AudioRecord.READ_BLOCKING
                )
                // Blocks until the consumer returns a chunk. Each chunk gets a copy of the read,
                // so the next read can't overwrite data already sent.
                val chunk = audioReturn.receive()
                chunk.apply {
                    // AudioRecord.read does not move inputBuffer's position, so the duplicate
                    // starts at 0 and the whole capacity is copied. size records how many bytes
                    // are valid, and position(0) lets the consumer read from the start.
                    buffer = ByteBuffer.allocateDirect(inputBuffer.capacity())
                        .put(inputBuffer.duplicate()).apply { position(0) }
                    size = readSize
                    timestampUs = presentationTimeUs
                    format = this@MicrophoneAudioProducer.format
                }
                audioOut.send(chunk)
                // Timestamps advance by the nominal chunk duration rather than by readSize or the
                // clock: 7168 bytes at 44100 Hz gives 7168 * 1000000 / 2 / 44100 = 81269 µs.
                presentationTimeUs += chunkTime
            }
            // The end-of-stream marker also needs a returned chunk, so the task finishes only once
            // the consumer hands one back.
            val eosChunk = audioReturn.receive()
            eosChunk.apply {
                flags = -1
                size = -1
                timestampUs = -1L
                endOfStream = true
            }
            Log.d(TAG, "sending EOS $eosChunk")
            audioOut.send(eosChunk)
            Log.d(TAG, "done recording audio")
        }
    }


    fun stop() {
        Log.d(TAG, "stopping recording audio")
        shouldRun.set(false)
        // Joining before releasing keeps the loop from reading a released recorder, and the
        // isInitialized check covers stop being called before configure.
        runBlocking { recordTask?.join() }
        if (::audioRecorder.isInitialized) {
            audioRecorder.stop()
            audioRecorder.release()
        }
    }

    companion object {
        private val TAG = MicrophoneAudioProducer::class.java.simpleName
        private const val VERBOSE = false
    }
}
