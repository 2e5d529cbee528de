/*
 * Hands out a LayerShader by name, or null.
 */
package app.gfx

interface ShaderProvider {
    fun get(name: String): LayerShader?
}
