/*
 * Creates an off-screen EGL surface at construction, and release destroys it.
 */
package app.egl

class OffscreenSurface(eglCore: EglCore, width: Int, height: Int) : EglSurfaceBase(eglCore) {

    init {
        createOffscreenSurface(width, height)
    }

    fun release() {
        destroy()
    }
}
