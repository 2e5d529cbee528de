/*
 * Binds an EGL window surface to an Android Surface. release destroys the EGL surface and also
 * releases the Surface when releaseOnClose is set.
 */
package app.egl

import android.view.Surface

class WindowSurface(eglCore: EglCore, surface: Surface, releaseOnClose: Boolean) : EglSurfaceBase(eglCore) {

    val releaseOnClose: Boolean

    private var surface: Surface? = null

    init {
        this.surface = surface
        this.releaseOnClose = releaseOnClose
        createWindowSurface(surface)
    }

    fun release() {
        destroy()
        if (surface != null) {
            if (releaseOnClose) {
                surface!!.release()
            }
            surface = null
        }
    }

}
