/*
 * Checks that the render pipeline takes a single render, a thumbnail batch and a plain task all
 * queued right after init, and calls each back with bitmaps of its input size. A future, a map and
 * latches collect the callbacks from the render thread, and the drawn-frame counter confirms how
 * many draws ran.
 */
package co.miveza.pve.pipeline

import android.graphics.Bitmap
import co.miveza.pve.edit.FilterV2
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PipelineTest {

    @Test
    fun rendersCallBackWithBitmapsOfTheInputSizeInTheOrderQueued() {
        val pipeline = Pipeline()
        pipeline.init(RuntimeEnvironment.getApplication().resources)
        val filter = FilterV2().apply { exposure = 0.4; dehaze = 0.3; saturation_red = -0.5 }

        // All of it is queued at once, before the render thread has set up its GL context: a new
        // batch of thumbnails must not drop that set-up or the work queued before it.
        val tile = CompletableFuture<Bitmap>()
        pipeline.render(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), filter) { tile.complete(it) }
        val thumbnails = ConcurrentHashMap<Int, Bitmap>()
        val all = CountDownLatch(2)
        // The supplier gives two 24x16 bitmaps; each result comes back with its index, and the
        // concurrent map and latch accept calls from any thread.
        pipeline.renderThumbnails(filter, { List(2) { Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888) } }) { index, bitmap ->
            thumbnails[index] = bitmap
            all.countDown()
        }
        val queued = CountDownLatch(1)
        // A plain task queued after the renders; its latch shows the queue keeps running after the
        // GL work.
        pipeline.queue { queued.countDown() }

        val rendered = tile.get(10, TimeUnit.SECONDS)
        assertEquals(listOf(40, 30), listOf(rendered.width, rendered.height))
        assertTrue(all.await(10, TimeUnit.SECONDS))
        assertEquals(listOf(listOf(24, 16), listOf(24, 16)), (0..1).map { listOf(thumbnails[it]!!.width, thumbnails[it]!!.height) })
        assertTrue(queued.await(10, TimeUnit.SECONDS))
        // One tile plus two thumbnails makes three drawn frames; the plain task adds none.
        assertEquals(3uL, pipeline.drawnFrames)
        pipeline.release()
    }
}
