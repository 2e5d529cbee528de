/*
 * Keeps two textures of the same size plus an index. current and next always name different
 * textures, and swap exchanges their roles, so the index goes 0, 1, 0.
 */
package co.miveza.pve.edit.render

import co.miveza.pve.gl.utils.Texture2D

class TexturePingPong private constructor(public val width: Int, public val height: Int) {
    companion object {
        fun create(width: Int, height: Int): TexturePingPong {
            return TexturePingPong(width, height)
        }
    }

    // 两个纹理
    private val textures = mutableListOf<Texture2D>()

    // 当前输入索引
    private var currentIndex = 0

    init {
        textures.add(Texture2D(width, height))
        textures.add(Texture2D(width, height))
    }

    fun release() {
        textures.forEach { it.release() }
        textures.clear()
        // After release the list is empty, so swap and both getters fail; create a new instance
        // instead.
        currentIndex = 0
    }

    fun swap() {
        currentIndex = (currentIndex + 1) % textures.size
    }

    val current: Texture2D
        get() = textures[currentIndex]

    val next: Texture2D
        get() = textures[(currentIndex + 1) % textures.size]
}
