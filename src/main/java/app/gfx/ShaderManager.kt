package app.gfx

/**
 * Fragment sources by name. Each is compiled with LayerShader's vertex shader on its first get, so
 * get must run where the GL context is current.
 */
class ShaderManager : ShaderProvider {
    private val sources = HashMap<String, String>()
    private val shaders = HashMap<String, LayerShader>()

    fun register(name: String, source: String) {
        sources[name] = source
        shaders.remove(name)?.release()
    }

    /**
     * Null for a name never registered, an empty or blank source, or one that fails to compile or
     * link (that source is then dropped).
     */
    override fun get(name: String): LayerShader? {
        shaders[name]?.let { return it }
        val source = sources[name]
        if (source.isNullOrBlank()) return null
        return LayerShader.create(source)?.also { shaders[name] = it } ?: run {
            sources.remove(name)
            null
        }
    }
}
