/*
 * Holds a colour lookup cube and lazily uploads its bytes as a texture sized size*size by size.
 * setCube marks the texture stale and resets intensity; the next getTexture releases the old
 * texture and uploads the current cube, or returns null when no cube is set.
 */
package lut

import co.miveza.pve.edit.render.lut.Cube
import co.miveza.pve.gl.utils.Texture2D
import java.nio.ByteBuffer
import java.nio.ByteOrder

class LutTexture {
    private var texture: Texture2D? = null
    private var dirty = false
    private var cube: Cube? = null
    var intensity = 1f
        set(_intensity) {
            // Clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
            field = _intensity.coerceAtLeast(0f).coerceAtMost(1f)
        }

    val cubeSize: Float
        get() = if (cube != null) cube!!.size.toFloat() else 0f

    fun getTexture(): Texture2D? {
        if (dirty) {
            dirty = false
            if (texture != null) {
                texture!!.release()
                texture = null
            }
        }

        if (texture == null && cube != null) {
            texture = Texture2D(cube!!.size * cube!!.size, cube!!.size)

            val bb = ByteBuffer.allocateDirect(cube!!.data.size)
            bb.order(ByteOrder.nativeOrder())

            bb.put(cube!!.data)
            bb.position(0)
            texture!!.update(bb)
        }
        return texture
    }

    fun releaseTexture() {
        clearCube()

        if (texture != null) {
            texture!!.release()
            texture = null
        }
    }

    fun clearCube() {
        setCube(null)
    }

    fun setCube(_cube: Cube?) {
        // Setting an equal cube again changes nothing, so intensity and the uploaded texture are
        // kept.
        if (_cube != cube) {
            cube = _cube
            intensity = 1f
            dirty = true
        }
    }
}
