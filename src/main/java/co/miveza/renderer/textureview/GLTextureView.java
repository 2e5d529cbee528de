/*
 * The thread is started and registered as listener before the renderer exists, so
 * initRenderDelegate can hand it a renderer.
 */
package co.miveza.renderer.textureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import rendercore.GlRenderer;
import rendercore.RenderDelegate;

import renderthread.RenderThread;

public class GLTextureView extends TextureView {
    public RenderDelegate renderDelegate;
    public RenderThread renderThread;

    public GLTextureView(Context context) {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Renders on its own RenderThread instead of a GLSurfaceView. init starts the thread and
     * registers it as the surface-texture listener before building the renderer.
     * initRenderDelegate then wires a GlRenderer to that thread, and onDetachedFromWindow releases
     * the thread.
     */
    public void init() {
        renderThread = new RenderThread();
        renderThread.start();
        setSurfaceTextureListener(renderThread);
        initRenderDelegate();
    }

    public void initRenderDelegate() {
        if (renderDelegate == null) {
            // The renderer and the thread each get a reference to the other: the thread is passed
            // in here, and setRenderer gives it the renderer.
            GlRenderer renderer = new GlRenderer(getContext(), getResources(), renderThread);
            renderThread.setRenderer(renderer);
            renderDelegate = new RenderDelegate(renderer) {
                @Override
                public Context getContext() {
                    return GLTextureView.this.getContext();
                }
            };
        }
    }

    public RenderDelegate getRenderDelegate() {
        return renderDelegate;
    }

    /**
     * The thread is released whenever the view leaves a window; init runs only from the
     * constructors.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderThread.release();
    }

}
