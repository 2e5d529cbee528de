/*
 * Owns one EGL display connection, the config chosen for it and one GLES context, and makes window
 * and pbuffer surfaces against that config. Callers create a surface, make it current, draw, then
 * swap; setPresentationTime stamps frames for a recordable target. The constructor throws unless
 * it gets a display, initialises it and creates a context, so a built instance has config and
 * context set until release nulls them. Surfaces are to be released before release, since it
 * clears the display every other call passes to EGL.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface
import app.gfx.GlBindings

/**
 * EGL display, config and GLES context. flags: FLAG_RECORDABLE asks for a config that a MediaCodec
 * input surface accepts, FLAG_TRY_GLES3 for a GLES 3 context before falling back to 2 (3 = both).
 * The version of the context made is applied to GlBindings.
 */
class EglCore(sharedContext: EGLContext?, flags: Int) {
    // Nullable: the EGL_NO_* handles are null where EGL14 is not natively initialised.
    private var display: EGLDisplay? = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    private var context: EGLContext? = null
    private var config: EGLConfig? = null

    init {
        if (display == null || display == EGL14.EGL_NO_DISPLAY) throw RuntimeException("no EGL display")
        val version = IntArray(2)
        // Writes the EGL major and minor version into slots 0 and 1; these values are not used
        // further.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("eglInitialize failed")
        }
        var glVersion = 0
        // With FLAG_TRY_GLES3 (flags 2 or 3) GLES 3 is tried first and 2 only if no config or
        // context comes for 3; otherwise only 2 is tried.
        for (v in if (flags and FLAG_TRY_GLES3 != 0) intArrayOf(3, 2) else intArrayOf(2)) {
            val cfg = chooseConfig(v, flags and FLAG_RECORDABLE != 0) ?: continue
            val attributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, v, EGL14.EGL_NONE)
            // A given sharedContext makes the new context share its textures and other objects.
            val ctx = EGL14.eglCreateContext(display, cfg, sharedContext ?: EGL14.EGL_NO_CONTEXT, attributes, 0)
            if (ctx != null && ctx != EGL14.EGL_NO_CONTEXT) {
                config = cfg
                context = ctx
                glVersion = v
                break
            }
        }
        if (context == null) throw RuntimeException("no GLES 2 or 3 context")
        // The driver may report the version it actually gave; otherwise the one asked for holds.
        val clientVersion = IntArray(1)
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, 0)
        // A failed query leaves 0, which falls outside 2..3.
        GlBindings.applyVersion(if (clientVersion[0] in 2..3) clientVersion[0] else glVersion)
    }

    private fun chooseConfig(glVersion: Int, recordable: Boolean): EGLConfig? {
        // RGBA 8888 with both the window and the pbuffer surface bits, so the one config serves
        // either kind of surface made later.
        val attributes = mutableListOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE,
            if (glVersion == 3) EGLExt.EGL_OPENGL_ES3_BIT_KHR else EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
        )
        // Asked for only with FLAG_RECORDABLE, leaving a wider choice of configs otherwise.
        if (recordable) attributes += listOf(EGLExt.EGL_RECORDABLE_ANDROID, 1)
        attributes += EGL14.EGL_NONE
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // Asks for at most one matching config; count tells whether any matched.
        val found = EGL14.eglChooseConfig(display, attributes.toIntArray(), 0, configs, 0, 1, count, 0)
        return if (found && count[0] > 0) configs[0] else null
    }

    /**
     * Null when EGL can't make it.
     */
    fun createPbufferSurface(width: Int, height: Int): EGLSurface? {
        val attributes = intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE)
        val surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0)
        return if (surface == null || surface == EGL14.EGL_NO_SURFACE) null else surface
    }

    fun createWindowSurface(surface: Surface): EGLSurface {
        val eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw RuntimeException("window surface not created")
        }
        return eglSurface
    }

    fun makeCurrent(surface: EGLSurface) {
        // The same surface is bound for both drawing and reading.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    fun swapBuffers(surface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, surface)

    fun setPresentationTime(surface: EGLSurface, nsecs: Long) {
        // Takes nanoseconds; the EGL result is ignored.
        EGLExt.eglPresentationTimeANDROID(display, surface, nsecs)
    }

    fun releaseSurface(surface: EGLSurface) {
        EGL14.eglDestroySurface(display, surface)
    }

    /**
     * The display is left initialised: other EglCores share it.
     */
    fun release() {
        if (context != null) {
            // Unbinds the context from this thread before destroying it.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglReleaseThread()
        }
        // A second call finds context null and skips EGL.
        display = null
        context = null
        config = null
    }

    companion object {
        private const val FLAG_RECORDABLE = 1
        private const val FLAG_TRY_GLES3 = 2
    }
}
