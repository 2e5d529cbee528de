/*
 * Exercises the GL basics under Robolectric. Before each test a 1x1 offscreen EGL surface is made
 * current, and afterwards it is released before its EglCore. The tests check the GL version that
 * GlBindings reports, work posted to a RenderThread, ShaderManager's handling of empty and
 * repeated sources, and the sizes Texture2D takes.
 */
package app.egl

import android.graphics.Bitmap
import app.gfx.GlBindings
import app.gfx.ShaderManager
import co.miveza.pve.gl.utils.Texture2D
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlFoundationTest {
    private lateinit var eglCore: EglCore
    private lateinit var surface: OffscreenSurface

    @Before
    fun makeContextCurrent() {
        // Asks for version 3; the first test expects GlBindings to report that same 3.
        eglCore = EglCore(null, 3)
        surface = OffscreenSurface(eglCore, 1, 1)
        surface.makeCurrent()
    }

    @After
    fun release() {
        surface.release()
        eglCore.release()
    }

    @Test
    fun eglCoreMakesGlBindingsReadyAndRenderThreadRunsPostedWork() {
        // awaitVersion is called on another thread and bounded by 5 s, so a wait that never ends
        // fails the test instead of hanging it.
        val version = CompletableFuture.supplyAsync { GlBindings.awaitVersion() }.get(5, TimeUnit.SECONDS)
        assertEquals(3, version)

        val thread = RenderThread()
        thread.start()
        val ran = CountDownLatch(1)
        // The latch counts down only if the posted block runs and the thread's eglCore is already
        // set at that point.
        thread.post { if (thread.eglCore != null) ran.countDown() }
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        thread.interrupt()
    }

    @Test
    fun shaderManagerGivesShadersOnlyForRegisteredNonBlankSources() {
        val shaders = ShaderManager()
        // Empty and whitespace-only sources can be registered, but get returns null for them as it
        // does for an unknown name.
        shaders.register("Empty", "")
        shaders.register("Blank", " \n ")
        shaders.register("Copy", "precision highp float; varying vec2 coord; uniform sampler2D texture;" +
            " void main(){ gl_FragColor = texture2D(texture, coord); }")

        assertNull(shaders.get("Unknown"))
        assertNull(shaders.get("Empty"))
        assertNull(shaders.get("Blank"))
        val copy = shaders.get("Copy")
        assertNotNull(copy)
        // A second get returns the very same object, so each name yields one shader instance
        // rather than a new build per call.
        assertSame(copy, shaders.get("Copy"))
    }

    @Test
    fun textureTakesTheBitmapSizeOnUploadAndTheNewSizeOnResize() {
        val texture = Texture2D(1, 1)
        // The 1x1 texture takes the bitmap's 4 x 2 size on upload.
        texture.upload(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888))
        assertEquals(listOf(4, 2), listOf(texture.width, texture.height))

        texture.resize(8, 3)
        assertEquals(listOf(8, 3), listOf(texture.width, texture.height))
        texture.release()
        // After release, textureId reads 0.
        assertEquals(0, texture.textureId)
    }
}
