/*
 * Runs a HandlerThread whose looper owns an EGL context, made current against a small pbuffer, so
 * that any Runnable given to post runs on that one thread with GL available. start launches the
 * thread, builds the handler and queues EGL setup as the first message. interrupt queues teardown
 * behind any work already pending and then quits the looper.
 */
package app.egl

import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread

class RenderThread() : HandlerThread("RenderThread") {
    private lateinit var renderHandler: Handler
    var eglCore: EglCore? = null
    private var eglSurface: EGLSurface? = null

    fun post(callback: Runnable?) {
        renderHandler.post(callback!!)
    }

    private fun initEgl() {
        eglCore = EglCore(null, 3)
        eglSurface = eglCore!!.createPbufferSurface(DEFAULT_SURFACE_WIDTH, DEFAULT_SURFACE_HEIGHT)
        // If no pbuffer surface was created, nothing is made current on this thread.
        if (eglSurface != null) {
            eglCore!!.makeCurrent(eglSurface!!)
        }
    }

    private fun releaseEgl() {
        if (eglCore != null) {
            // The surface is released before the core that created it.
            if (eglSurface != null) {
                eglCore!!.releaseSurface(eglSurface!!)
                eglSurface = null
            }
            eglCore!!.release()
            eglCore = null
        }
    }

    fun cancelPending() {
        renderHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Interrupt this {@link Thread}
     *
     * @see Thread#interrupt()
     */
    override fun interrupt() {
        // Teardown is posted rather than run directly, so EGL is released on the owning thread
        // after every message already queued.
        renderHandler.post {
            releaseEgl()
            super.interrupt()
            // Quitting the looper lets the thread finish, and later posts are dropped.
            renderHandler.looper.quit()
        }
    }

    @Synchronized
    override fun start() {
        // super.start returns before the thread runs; reading looper then blocks until the new
        // thread has prepared it.
        super.start()
        // The looper exists only after start(); post and cancelPending must not be called before
        // it.
        renderHandler = Handler(looper)

        // initialize on the right thread
        renderHandler.post { initEgl() }
    }

    /**
     * The pbuffer size used by initEgl; the pbuffer only gives the context a current surface.
     */
    companion object {
        // default surface size
        private const val DEFAULT_SURFACE_WIDTH = 100
        private const val DEFAULT_SURFACE_HEIGHT = 100
    }
}
