/*
 * Captures mono 16-bit PCM from the microphone and passes it downstream as recycled AudioSample
 * objects. Each loop pass takes a sample back from audioReturn, fills it with a copy of the latest
 * read, a timestamp and the MediaFormat, and sends it on audioOut; after stopping, one
 * end-of-stream sample follows. configure must run before startRecording, since it sets up the
 * rate, buffers, recorder and format that the loop reads. ReleaseScope's onReleasing clears the
 * flag, waits for the loop and then stops and frees the recorder.
 */
package co.miveza.pve.pipeline

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Log
import co.miveza.pve.utils.LocalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class AudioCapture(private val audioOut: Channel<AudioSample>, private val audioReturn: Channel<AudioSample>) {
    private lateinit var inputBuffer: ByteBuffer
    private val recording = AtomicBoolean(true)

    private lateinit var audioRecorder: AudioRecord
    private lateinit var format: MediaFormat
    private var sampleRate: Int = 0

    private var bufferSize: Int = 0

    private val releaseScope = ReleaseScope()
    private var recordingJob: Job? = null

    companion object {
        private val TAG = AudioCapture::class.java.simpleName
        private const val VERBOSE = false
    }

    fun configure() {
        // Index 0 is the highest supported rate because findSupportedSampleRates prepends each
        // rate; if no rate is supported, the array is empty and this throws.
        sampleRate = findSupportedSampleRates()[0]
        // The recorder buffer is eight times the minimum, so a minimum of 1000 bytes gives 8000
        // bytes.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 8

        // Each read fills a quarter of the recorder buffer, so 8000 bytes gives 2000-byte reads of
        // 1000 samples.
        inputBuffer = ByteBuffer.allocateDirect(bufferSize / 4)

        audioRecorder = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)

        format = MediaFormat()
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize / 4)
        Log.d(TAG, "buffer size $bufferSize")
    }

    fun findSupportedSampleRates(): IntArray {
        val possibleRates = intArrayOf(8000, 11025, 16000, 22050, 44100)
        val results: MutableList<Int> = ArrayList()
        for (rate in possibleRates) {
            val channelConfig = AudioFormat.CHANNEL_IN_MONO
            val result = AudioRecord.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
            if (result > 0) { // we add it at the beginning to prefer higher sample rates
                results.add(0, rate)
            }
        }
        return results.toIntArray()
    }

    @SuppressLint("MissingPermission")
    suspend fun startRecording() {
        recordingJob = releaseScope.launch {
            Log.d(TAG, "started recording audio")
            audioRecorder.startRecording()

            // Timestamps are in microseconds since boot.
            var lastTimestamp = SystemClock.elapsedRealtimeNanos() / 1000
            val SAMPLES_PER_FRAME = inputBuffer.capacity() * 1000000L / 2
            // The value is microseconds per read: 2000 bytes is 1000 samples, which at 16000 Hz is
            // 62500 µs.
            val FRAME_DURATION = SAMPLES_PER_FRAME / sampleRate
            while (recording.get()) {
                inputBuffer.position(0)
                // The result can be fewer bytes than the capacity or a negative error code, and it
                // is passed on unchanged as size.
                val result = audioRecorder.read(inputBuffer, inputBuffer.capacity(), AudioRecord.READ_BLOCKING)

                // hand the filled buffer to the output channel
                val sample = audioReturn.receive()
                // Each sample gets a copy of the read, so the next read can't overwrite it.
                sample.buffer = ByteBuffer.allocateDirect(inputBuffer.capacity())
                    .put(inputBuffer.duplicate()).apply { position(0) }
                sample.size = result
                sample.timestamp = lastTimestamp
                sample.format = format
                audioOut.send(sample)

                // The timestamp advances by a fixed step whatever the read returned.
                lastTimestamp += FRAME_DURATION
            }
            // The end-of-stream marker also waits for a returned sample, so it is sent only once
            // downstream gives one back.
            val sample = audioReturn.receive()
            sample.bufferIndex = -1
            sample.size = -1
            sample.timestamp = -1
            sample.isEndOfStream = true
            Log.d(TAG, "sending EOS " + sample)
            audioOut.send(sample)
            Log.d(TAG, "done recording audio")
        }
    }

    suspend fun stopRecording() {
        Log.d(TAG, "stopping recording audio")
        releaseScope.release()
    }

    inner class ReleaseScope : LocalScope() {
        override suspend fun onReleasing() {
            // This only ends the loop after its current pass, which may still be blocked in read
            // or receive.
            recording.set(false)
            recordingJob?.join()
            // This guards the case where configure never ran.
            if (::audioRecorder.isInitialized) {
                audioRecorder.stop()
                audioRecorder.release()
            }
            super.onReleasing()
        }
    }
}
