package co.miveza.pve.edit.render

import android.content.Context
import app.gfx.Matrix4
import app.render.LayerRendererFactory
import co.miveza.pve.edit.FilterSet

/**
 * A BaseRenderer that draws the frames of a stream on the current EGL surface.
 */
open class OpenGLRenderer(context: Context) : BaseRenderer(context) {
    /**
     * The tree holds no shader for layers, so the set's layers aren't drawn.
     */
    constructor(context: Context, layerRendererFactory: LayerRendererFactory, filterSet: FilterSet) : this(context)

    /**
     * Takes the input's new frame and draws it over the whole surface at the renderer's size.
     */
    fun renderFilterToScreen() {
        normalizeInputTexture()
        renderToFrameBuffer(0, 0, width, height, Matrix4.identity(), true)
    }

    /**
     * Transforms the frame, e.g. turns it by the video's rotation.
     */
    fun setMatrix(matrix: Matrix4) {
        filter.matrix = matrix.getValues().copyOf()
    }
}
