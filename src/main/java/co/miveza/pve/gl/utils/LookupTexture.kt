package co.miveza.pve.gl.utils

import app.gfx.GlBindings
import java.nio.ByteBuffer

/**
 * A width x 1 RGBA lookup texture made from the bytes that source gives, and made again from them
 * after each invalidate.
 */
class LookupTexture(private val width: Int, private val source: () -> ByteBuffer) {
    private var texture: Texture2D? = null
    private var dirty = true

    fun get(): Texture2D {
        val current = texture ?: Texture2D.create(
            width, 1, GlBindings.rgba8, GlBindings.rgba, GlBindings.unsignedByte, source()
        ).also {
            texture = it
            dirty = false
        }
        if (dirty) {
            dirty = false
            current.update(source())
        }
        return current
    }

    fun invalidate() {
        dirty = true
    }

    fun release() {
        texture?.release()
        texture = null
    }
}
