/*
 * Holds at most one EGLSurface from its EglCore and passes make-current, swap and
 * presentation-time calls to it. Those calls throw IllegalStateException until createWindowSurface
 * or createOffscreenSurface has run, and again after destroy, which releases the surface once.
 */
package app.egl

import android.opengl.EGLSurface
import android.view.Surface

/**
 * One EGL surface of an EglCore, a window or an offscreen pbuffer.
 */
open class EglSurfaceBase(private val eglCore: EglCore) {
    private var eglSurface: EGLSurface? = null

    fun createWindowSurface(surface: Surface) {
        eglSurface = eglCore.createWindowSurface(surface)
    }

    fun createOffscreenSurface(width: Int, height: Int) {
        eglSurface = eglCore.createPbufferSurface(width, height)
            ?: throw RuntimeException("pbuffer surface not created")
    }

    fun makeCurrent() {
        eglCore.makeCurrent(checkNotNull(eglSurface))
    }

    fun swapBuffers(): Boolean = eglCore.swapBuffers(checkNotNull(eglSurface))

    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(checkNotNull(eglSurface), nsecs)
    }

    fun destroy() {
        eglSurface?.let { eglCore.releaseSurface(it) }
        eglSurface = null
    }
}
