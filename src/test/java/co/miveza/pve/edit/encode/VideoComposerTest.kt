/*
 * Tests the video export path under Robolectric against a fake source and encoder registered in
 * setup. A helper builds a composer whose listener adds each progress and terminal callback to a
 * shared event list, keeps any failure, and releases a latch on the terminal one. The export tests
 * start that composer, await the latch, then check the events, the output file and the captured
 * exception. Two more tests call the composer's static size and progress helpers directly with
 * worked numbers.
 */
package co.miveza.pve.edit.encode

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.util.Size
import co.miveza.pve.edit.FilterV2
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoComposerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The test never writes this file; its tracks exist only through the extractor shadow
     * registered in setup.
     */
    private val src = File(app.filesDir, "clip.mp4").path
    private val out = File(app.filesDir, "export.mp4")
    private val events = mutableListOf<String>()
    /**
     * Counted down by end(), so await returns as soon as a completed, canceled or failed callback
     * arrives.
     */
    private val ended = CountDownLatch(1)
    private var failure: Exception? = null

    /** A 2 s 640x360 clip with sound, and an AVC encoder to pick. */
    @Before
    fun describeClipAndEncoder() {
        val video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360).apply {
            setLong(MediaFormat.KEY_DURATION, 2_000_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        }
        // Both tracks are keyed by the same data source, so the extractor shadow reports one file
        // holding a video and an audio track; the byte arrays are the sample data it hands back.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src), video, ByteArray(1024))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(1024))
        // The encoder lists only the surface color format, High profile at level 4.1 and a
        // 1920x1080 format, so it can be picked for the 640x360 clip; the first test expects the
        // export then to get no input surface from it.
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setIsEncoder(true)
            .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                profile = CodecProfileLevel.AVCProfileHigh
                level = CodecProfileLevel.AVCLevel41
            }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
            .setName("avc.encoder").setIsEncoder(true).setCapabilities(caps).build())
    }

    private fun composer(cancelAtStart: Boolean = false): VideoComposer {
        // lateinit lets the listener object refer to the composer it is being passed to, so
        // onProgress can cancel the very export it reports on.
        lateinit var composer: VideoComposer
        composer = VideoComposer(src, out.path).scaleMode(ScaleMode.PRESERVE_ASPECT_FIT).filter(FilterV2())
            .mute(false).repeat(false).reverse(false)
            .listener(object : VideoComposer.Listener {
                override fun onCompleted() = end("completed")
                override fun onCanceled() = end("canceled")
                override fun onFailed(exception: Exception) {
                    failure = exception
                    end("failed")
                }
                override fun onProgress(progress: Double) {
                    events += "progress $progress"
                    // With cancelAtStart the first progress report, 0.0, cancels the export before
                    // it can finish.
                    if (cancelAtStart) composer.cancel()
                }
            })
        return composer
    }

    private fun end(event: String) {
        // The thread name lets tests check which thread delivered the terminal callback; the
        // expected "VideoComposer" is a thread other than the test thread.
        events += "$event on ${Thread.currentThread().name}"
        ended.countDown()
    }

    @Test
    fun exportFailsAtOnceWhereTheEncoderGivesNoSurface() {
        val started = System.currentTimeMillis()
        composer().start(app)
        assertTrue(ended.await(5, TimeUnit.SECONDS))
        // The 3000 ms bound is what "at once" means here: the failure must arrive well inside the
        // 5 s await, not after some timeout.
        assertTrue(System.currentTimeMillis() - started < 3000)
        // Exactly one progress event of 0.0 comes before the failure, and nothing after it.
        assertEquals(listOf("progress 0.0", "failed on VideoComposer"), events)
        assertEquals("the video encoder gives no input surface", failure!!.message)
        // The muxer opened the output at its path.
        assertTrue(out.exists())
    }

    @Test
    fun cancelBeforeTheEndIsReportedAndLeavesTheOutputAlone() {
        composer(cancelAtStart = true).start(app)
        assertTrue(ended.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("progress 0.0", "canceled on VideoComposer"), events)
        // Unlike the failure case, a cancel at the first progress report leaves no output file.
        assertFalse(out.exists())
    }

    @Test
    fun outputIsTheFrameAsShownWithEvenSidesAndTheFrameFitsIt() {
        // Rotation 90 swaps the sides and odd sides are rounded down to even: 641x361 turned is
        // 361x641, giving 360x640; rotation 180 keeps the order.
        assertEquals(Size(360, 640), VideoComposer.outputSize(641, 361, 90))
        assertEquals(Size(1920, 1080), VideoComposer.outputSize(1920, 1080, 180))
        val fit = ScaleMode.PRESERVE_ASPECT_FIT
        // Fit scales are the frame's share of each output axis: 1920x1080 into a 1080x1080 square
        // fills the width (1) and 1080/1920 = 0.5625 of the height; the portrait frame gives the
        // mirror.
        assertArrayEquals(floatArrayOf(1f, 0.5625f), fit.scale(1920, 1080, 1080, 1080), 1e-6f)
        assertArrayEquals(floatArrayOf(0.5625f, 1f), fit.scale(1080, 1920, 1080, 1080), 1e-6f)
    }

    @Test
    fun progressIsTheShareOfTheDurationReached() {
        // Progress is position over duration, 500000/2000000 = 0.25; a position past the end is
        // held at 1.0, and a zero duration gives 0.0 instead of dividing by zero.
        assertEquals(0.25, VideoComposer.progress(500_000, 2_000_000), 1e-9)
        assertEquals(1.0, VideoComposer.progress(2_100_000, 2_000_000), 1e-9)
        assertEquals(0.0, VideoComposer.progress(500_000, 0), 1e-9)
    }
}
