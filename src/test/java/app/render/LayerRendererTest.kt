/*
 * Tests two things about layer renderers. A stub LayerRenderer subclass exposes its matrix to
 * check where a quarter-turned layer lands on a wide background. A GradientLayerRenderer with one
 * stop reports nothing drawn while a 1x1 EGL surface is current.
 */
package app.render

import android.opengl.Matrix
import app.egl.EglCore
import app.egl.OffscreenSurface
import app.gfx.LayerShader
import app.gfx.ShaderManager
import co.miveza.pve.edit.LayerData
import co.miveza.pve.edit.LayerType
import co.miveza.pve.model.Stop
import co.miveza.pve.gl.utils.Texture2D
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayerRendererTest {

    @Test
    fun quarterTurnOnAWideBackgroundKeepsTheLayersShape() {
        // The anonymous subclass exposes matrix through placement() and stubs draw and release, so
        // placement can be checked without drawing.
        val layer = object : LayerRenderer(LayerData(angle = 90.0), null) {
            fun placement() = matrix
            override fun draw(sharedLayerShader: LayerShader, backgroundTexture: Texture2D) = false
            override fun release() {}
        }
        // Places the 90 degree layer on a 200 x 100 background.
        layer.updateMatrix(200f, 100f)

        // Half the width of a 200 x 100 background is 100 px; turned a quarter it spans the whole
        // height, 100 px, which is 2 in the background's -1..1 coordinates, not 1.
        val point = FloatArray(4)
        // Maps x = 1 through the placement. After the quarter turn it lands on x = 0; the sign of
        // y depends on the turn's direction, hence abs below.
        Matrix.multiplyMV(point, 0, layer.placement().getValues(), 0, floatArrayOf(1f, 0f, 0f, 1f), 0)
        assertEquals(0f, point[0], 1e-5f)
        assertEquals(2f, abs(point[1]), 1e-5f)
    }

    @Test
    fun aGradientOfOneStopDrawsNothing() {
        val eglCore = EglCore(null, 3)
        val surface = OffscreenSurface(eglCore, 1, 1).apply { makeCurrent() }
        val shader = ShaderManager().apply { register("Copy", "varying vec2 coord; void main(){ gl_FragColor = vec4(coord, 0.0, 1.0); }") }
        val stop = Stop(listOf(1.0, 0.5, 0.0, 1.0), 0.5)

        val layer = GradientLayerRenderer(LayerData(type = LayerType.GRADIENT, stops = listOf(stop)), null)
        // With a single stop, draw on a 4x4 background texture returns false.
        assertFalse(layer.draw(shader.get("Copy")!!, Texture2D(4, 4)))
        surface.release()
        eglCore.release()
    }
}
