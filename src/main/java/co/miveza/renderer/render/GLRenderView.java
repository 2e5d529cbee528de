/*
 * Hosts an OpenGL ES 2 GLSurfaceView that fills this RelativeLayout. Each constructor calls
 * initRenderer, which builds the surface, a GlRenderer tied to it, and a RenderDelegate around
 * that renderer. Callers reach rendering through getRenderDelegate.
 */
package co.miveza.renderer.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import rendercore.GlRenderer;
import rendercore.RenderDelegate;

public class GLRenderView extends RelativeLayout {
    public GLSurfaceView surfaceView;
    public RenderDelegate renderDelegate;

    public GLRenderView(Context context) {
        super(context);
        initRenderer();
    }

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public GLRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderer();
    }

    /**
     * The null check makes repeat calls do nothing, so the surface view is created and added only
     * once per instance.
     */
    public void initRenderer() {
        if (renderDelegate == null) {
            Context context = getContext();
            surfaceView = new GLSurfaceView(context);
            GlRenderer renderer = new GlRenderer(context, getResources(), surfaceView);
            // The anonymous subclass answers getContext with this view's context, so the delegate
            // follows the hosting view.
            renderDelegate = new RenderDelegate(renderer) {
                @Override
                public Context getContext() {
                    return GLRenderView.this.getContext();
                }
            };

            // GLSurfaceView requires the client version to be set before setRenderer; after it,
            // the call throws IllegalStateException.
            surfaceView.setEGLContextClientVersion(2);
            surfaceView.setRenderer(renderer);

            // The surface fills this layout.
            addView(surfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public RenderDelegate getRenderDelegate() {
        return renderDelegate;
    }

}
