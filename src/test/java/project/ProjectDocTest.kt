/*
 * Walks one project through its life: import from a clip with a fixed video info, list, edit and
 * save, replace the thumbnail, and delete. await turns each callback-taking call into a blocking
 * result bounded to 10 s, and loadUntil polls fresh loads because saves finish in the background
 * with no callback to wait on.
 */
package project

import android.graphics.Bitmap
import co.miveza.pve.edit.codec.VideoInfoProvider
import co.miveza.pve.edit.codec.VideoProbe
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProjectDocTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val result = CompletableFuture<T>()
        start { result.complete(it) }
        // Throws a TimeoutException if the callback hasn't fired within 10 s.
        return result.get(10, TimeUnit.SECONDS)
    }

    /** Loads the project until the check passes; saves run in the background with no callback. */
    private fun loadUntil(id: String, check: (ProjectDoc) -> Boolean): ProjectDoc {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val doc = await<Any?> { ProjectDoc.loadProject(id, it) } as ProjectDoc
            // At the deadline the last doc is returned even if the check fails, so the assertions
            // after it report the failure.
            if (check(doc) || System.currentTimeMillis() > deadline) return doc
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun projects() = await<Any?> { ProjectDoc.loadProjects(app, it) } as List<ProjectDoc>

    @Test
    fun projectIsSavedListedLoadedGivenAThumbnailAndDeleted() {
        val clip = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // The probe result is fixed at 640x360 and 61000 with a blank frame, so no real decode
        // happens.
        val info = VideoInfoProvider { VideoProbe.VideoInfo(640, 360, 61_000, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)) }
        val created = await<Any?> { ProjectDoc.importVideos(listOf(clip.path), info, "J2wyEejCxD", it) } as ProjectDoc

        val listed = projects().single { it.id == created.id }
        assertEquals(1, listed.clipCount)
        // The 61000 duration is shown as one minute and one second, "1:01".
        assertEquals("1:01", listed.duration)
        assertTrue(File(listed.thumbnailPath).exists())
        // Each listing checks that the clip still opens, and closes it again.
        val openFiles = { File("/proc/self/fd").list()!!.size }
        // Counts this process's open descriptors through /proc/self/fd.
        val before = openFiles()
        repeat(20) { projects() }
        // Twenty listings may add fewer than ten descriptors, so a listing that kept its clip open
        // would fail this.
        assertTrue(openFiles() < before + 10)

        // The edit goes into the first keyframe of the first clip.
        created.content.videos[0].keyframes[0].adjustments["exposure"] = 0.4
        ProjectDoc.saveProject(created)
        // Waits until the saved adjustment shows in a fresh load.
        val loaded = loadUntil(created.id) { it.content.videos[0].keyframes[0].adjustments.isNotEmpty() }
        val keyframe = loaded.content.videos[0].keyframes[0]
        // The keyframe keeps the reference passed at import.
        assertEquals("J2wyEejCxD", keyframe.ref)
        assertEquals(0.4, keyframe.adjustments["exposure"]!!, 0.0)
        assertEquals(clip.path, loaded.content.videos[0].path)

        val oldThumbnail = loaded.thumbnailPath
        loaded.saveThumbnail(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
        ProjectDoc.updateThumbnail(loaded)
        // saveThumbnail gives the doc a new thumbnail path and updateThumbnail stores it; a fresh
        // load must show that same path.
        val reloaded = loadUntil(created.id) { it.thumbnailPath != oldThumbnail }
        assertNotEquals(oldThumbnail, reloaded.thumbnailPath)
        assertEquals(loaded.thumbnailPath, reloaded.thumbnailPath)

        await<Any?> { ProjectDoc.deleteProject(reloaded, it) }
        assertTrue(projects().none { it.id == created.id })
        // Once deleted, the project is gone from the list and loads as null.
        assertNull(await<Any?> { ProjectDoc.loadProject(created.id, it) })
    }
}
