/*
 * Draws the viewport-filling quad as a four-vertex triangle strip from client-side arrays.
 * Positions are bound to attribute 0 and texture coordinates to attribute 1 only for the length of
 * one draw.
 */
package app.gfx

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Two triangles covering the viewport, fed to the attribute locations LayerShader binds.
 */
object FullScreenQuad {
    internal const val POSITION = 0
    internal const val TEX_COORD = 1

    /**
     * Bottom-left, bottom-right, top-left, top-right is the order a strip needs to form two
     * triangles; texCoords maps those corners to 0..1 in the same order.
     */
    private val positions = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    private val texCoords = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

    fun draw() {
        GlBindings.glEnableVertexAttribArray(POSITION)
        GlBindings.glVertexAttribPointer(POSITION, 2, GlBindings.floatType, false, 0, positions)
        GlBindings.glEnableVertexAttribArray(TEX_COORD)
        GlBindings.glVertexAttribPointer(TEX_COORD, 2, GlBindings.floatType, false, 0, texCoords)
        GlBindings.glDrawArrays(GlBindings.triangleStrip, 0, 4)
        GlBindings.glDisableVertexAttribArray(POSITION)
        GlBindings.glDisableVertexAttribArray(TEX_COORD)
    }

    private fun floatBuffer(vararg values: Float): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }
}
