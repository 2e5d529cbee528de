/*
 * Bridges a video decoder's output Surface to an OpenGL filter renderer. initRenderer creates a GL
 * texture, wraps it in a SurfaceTexture whose frame-available callback sets a flag under a lock,
 * and gives the same texture to an OpenGLRenderer carrying the filter. A caller sets the frame
 * size and rotation and calls prepareSurface to size the output texture and the renderer. For each
 * frame it then calls awaitFrame, which blocks until the flag is set and latches the image into
 * the texture, followed by drawFrame. release frees the renderer, both textures, any EGL objects
 * and the surfaces.
 */
package co.miveza.pve.edit.encode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import app.gfx.GlTexture;
import app.gfx.Matrix4;
import app.render.LayerRendererFactory;
import co.miveza.pve.edit.FilterSet;
import co.miveza.pve.edit.FilterV2;
import co.miveza.pve.edit.render.OpenGLRenderer;

public class DecoderSurface implements SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "DecoderSurface";
    private static final boolean VERBOSE = false;
    public OpenGLRenderer renderer;
    public int oesTextureId;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public Size frameSize;
    public int videoRotation = 0;

    /**
     * Guards frameAvailable: onFrameAvailable sets it and awaitFrame clears it, so frames are
     * handed over one at a time.
     */
    public final Object lock = new Object();
    public boolean frameAvailable;
    public final float[] stMatrix = new float[16];
    public final float[] transformMatrix = new float[16];

    public int outputTextureId;

    public DecoderSurface(Context context, FilterV2 filter) {
        initRenderer(context, filter);
    }

    /**
     * Binds the texture to GL_TEXTURE_2D, deletes it and flushes; like all GL calls it needs a
     * current context on the calling thread.
     */
    public static void deleteTexture(int textureId) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        final int[] textures = new int[]{textureId,};
        GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glFlush();
    }

    public void awaitFrame() {
        synchronized (lock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling the caller if it doesn't arrive.
                    lock.wait(10000);
                    // Checked right after each wait, so a timeout or a spurious wakeup without a
                    // frame throws instead of waiting again.
                    if (!frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared before latching so that the next onFrameAvailable does not find the flag
            // still set and throw.
            frameAvailable = false;
        }
        GlUtils.checkGlError("before updateTexImage");
        // Runs outside the lock and must be on the thread that owns the GL context, as
        // SurfaceTexture requires.
        surfaceTexture.updateTexImage();
    }

    /**
     * Draws updated SurfaceTexture onto the currently bound EGL surface.
     */
    public void drawFrame() {
        renderer.renderFilterToScreen();
        // glFinish blocks until the GPU has completed the draw, so the frame is fully rendered
        // before the caller continues.
        GLES20.glFinish();
    }

    public Surface prepareSurface() {
        // Zero means no output texture exists yet; otherwise the old one is deleted first, so
        // repeated calls do not leak textures.
        if (outputTextureId != 0) {
            deleteTexture(outputTextureId);
        }
        // Reads frameSize unguarded, so setFrameSize must be called before this.
        outputTextureId = GlUtils.createTexture(frameSize.getWidth(), frameSize.getHeight());
        renderer.updateSize(frameSize.getWidth(), frameSize.getHeight());
        Log.d(TAG, "videoRotation:" + videoRotation);
        Matrix4 m = new Matrix4();
        // Applies videoRotation as a rotation about the Z axis; setVideoRotation must be called
        // first for it to take effect here.
        m.rotate(videoRotation, 0.0f, 0.0f, 1.0f);
        renderer.setMatrix(m);
        return surface;
    }

    /**
     * Discard all resources held by this class, notably the EGL context.  Also releases the
     * Surface created for the decoder.
     */
    public void release() {
        renderer.release();
        deleteTexture(oesTextureId);
        deleteTexture(outputTextureId);
        // EGL teardown is skipped while display still holds the EGL_NO_DISPLAY default.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        surface.release();
        surfaceTexture.release();
        // Resetting the fields to the EGL sentinels makes any later check against EGL_NO_DISPLAY
        // skip the teardown block.
        display = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        surface = null;
        surfaceTexture = null;
    }

    public void setEventListener(RenderEventListener l) {
    }

    public void setPlaying(boolean playing) {
    }

    public void setLooping(boolean looping) {
    }

    public void setFillMode(FillModeCustomItem item) {
    }

    public void setOutputSize(Size videoSize) {
    }

    public void setFrameSize(Size videoSize) {
        frameSize = videoSize;
    }

    public void setVideoRotation(int videoRotation) {
        Log.d(TAG, "setVideoRotation:" + videoRotation);
        this.videoRotation = videoRotation;
    }

    public void initRenderer(Context context, FilterV2 filter) {
        GlTexture texture = new GlTexture();
        texture.create(0);
        oesTextureId = texture.getId();
        renderer = new OpenGLRenderer(context, new LayerRendererFactory(),
                new FilterSet());
        renderer.initRenderer(oesTextureId, true, true);
        renderer.setFilter(filter);
        // The SurfaceTexture wraps the same texture id that the renderer uses as input, so each
        // updateTexImage makes the decoded frame the filter's input.
        surfaceTexture = new SurfaceTexture(texture.getId());
        // With no handler given, callbacks can arrive on an arbitrary thread, which is why the
        // handoff goes through lock.
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (lock) {
            // A second frame arriving before awaitFrame has consumed the first is raised as an
            // error rather than silently overwriting the flag.
            if (frameAvailable) {
                throw new RuntimeException("frameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            lock.notifyAll();
        }
    }
}
