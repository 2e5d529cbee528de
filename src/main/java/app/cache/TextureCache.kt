package app.cache

import co.miveza.pve.gl.utils.Texture2D

/**
 * Textures shared by key. The cache owns them: a replaced one and all of them on clear are
 * released.
 */
class TextureCache {
    private val textures = HashMap<String, Texture2D>()

    @Synchronized
    fun get(key: String): Texture2D? = textures[key]

    @Synchronized
    fun put(key: String, texture: Texture2D) {
        textures.put(key, texture)?.takeIf { it !== texture }?.release()
    }

    @Synchronized
    fun clear() {
        textures.values.forEach { it.release() }
        textures.clear()
    }
}
