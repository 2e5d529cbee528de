package app.gfx

/**
 * An external (OES) texture name, as a SurfaceTexture takes it.
 */
class GlTexture {
    var id = 0
        private set

    /**
     * Generates the name on first use, then binds it to the unit.
     */
    fun create(unit: Int) {
        if (id != 0) return bind(id, unit)
        val ids = IntArray(1)
        GlBindings.glGenTextures(1, ids, 0)
        id = ids[0]
        bind(id, unit)
        val target = GlBindings.GL_TEXTURE_EXTERNAL_OES
        GlBindings.glTexParameteri(target, GlBindings.texMinFilter, GlBindings.linear)
        GlBindings.glTexParameteri(target, GlBindings.texMagFilter, GlBindings.linear)
        GlBindings.glTexParameteri(target, GlBindings.texWrapS, GlBindings.clampToEdge)
        GlBindings.glTexParameteri(target, GlBindings.texWrapT, GlBindings.clampToEdge)
    }

    companion object {
        fun bind(textureId: Int, unit: Int) {
            GlBindings.glActiveTexture(GlBindings.texture0 + unit)
            GlBindings.glBindTexture(GlBindings.GL_TEXTURE_EXTERNAL_OES, textureId)
        }
    }
}
