package app.gfx

import android.util.Log
import gfx.Matrix3

/**
 * A program of the pass-through quad vertex shader and one fragment shader, which reads
 * `varying vec2 coord`. Uniforms are set by name while the program is in use.
 */
class LayerShader private constructor(private val program: Int) {
    private val locations = HashMap<String, Int>()

    /**
     * Uses the program and runs block to bind textures and set uniforms; draws nothing.
     */
    fun configure(block: (LayerShader) -> Unit) {
        GlBindings.glUseProgram(program)
        block(this)
    }

    /**
     * As configure, then draws the full-screen quad into the bound target.
     */
    fun draw(block: (LayerShader) -> Unit) {
        configure(block)
        FullScreenQuad.draw()
    }

    fun setInt(name: String, value: Int) = GlBindings.glUniform1i(location(name), value)

    fun setFloat(name: String, value: Float) = GlBindings.glUniform1f(location(name), value)

    fun setBoolean(name: String, value: Boolean) = setInt(name, if (value) 1 else 0)

    /**
     * Sizes 2, 3 and 4 set a vec2, vec3 or vec4; any other size sets a float array uniform.
     */
    fun setFloatArray(name: String, values: FloatArray) {
        val location = location(name)
        when (values.size) {
            2 -> GlBindings.glUniform2f(location, values[0], values[1])
            3 -> GlBindings.glUniform3f(location, values[0], values[1], values[2])
            4 -> GlBindings.glUniform4f(location, values[0], values[1], values[2], values[3])
            else -> GlBindings.glUniform1fv(location, values.size, values, 0)
        }
    }

    fun setMatrix(name: String, matrix: Matrix4) =
        GlBindings.glUniformMatrix4fv(location(name), 1, false, matrix.getValues(), 0)

    fun setMatrix3(name: String, matrix: Matrix3) =
        GlBindings.glUniformMatrix3fv(location(name), 1, false, matrix.values, 0)

    internal fun release() = GlBindings.glDeleteProgram(program)

    private fun location(name: String) =
        locations.getOrPut(name) { GlBindings.glGetUniformLocation(program, name) }

    companion object {
        private const val TAG = "LayerShader"

        private const val VERTEX_SHADER = """
        attribute vec4 position;
        attribute vec2 texCoord;
        varying vec2 coord;

        void main(){
            gl_Position = position;
            coord = texCoord;
        }
    """

        /**
         * Null when either shader fails to compile or the program fails to link.
         */
        internal fun create(fragmentSource: String): LayerShader? {
            val vertex = compile(GlBindings.vertexShaderType, VERTEX_SHADER)
            val fragment = compile(GlBindings.fragmentShaderType, fragmentSource)
            val program = if (vertex != 0 && fragment != 0) GlBindings.glCreateProgram() else 0
            if (program != 0) {
                GlBindings.glAttachShader(program, vertex)
                GlBindings.glAttachShader(program, fragment)
                GlBindings.glBindAttribLocation(program, FullScreenQuad.POSITION, "position")
                GlBindings.glBindAttribLocation(program, FullScreenQuad.TEX_COORD, "texCoord")
                GlBindings.glLinkProgram(program)
            }
            // Deleting 0 is ignored; attached shaders are freed with their program.
            GlBindings.glDeleteShader(vertex)
            GlBindings.glDeleteShader(fragment)
            if (program == 0) return null

            val status = IntArray(1)
            GlBindings.glGetProgramiv(program, GlBindings.linkStatus, status, 0)
            if (status[0] == 0) {
                // The info-log wrappers throw when GLES gives null.
                Log.e(TAG, "link: " + runCatching { GlBindings.glGetProgramInfoLog(program) }.getOrNull())
                GlBindings.glDeleteProgram(program)
                return null
            }
            return LayerShader(program)
        }

        private fun compile(type: Int, source: String): Int {
            val shader = GlBindings.glCreateShader(type)
            if (shader == 0) return 0
            GlBindings.glShaderSource(shader, source)
            GlBindings.glCompileShader(shader)
            val status = IntArray(1)
            GlBindings.glGetShaderiv(shader, GlBindings.compileStatus, status, 0)
            if (status[0] == 0) {
                Log.e(TAG, "compile: " + runCatching { GlBindings.glGetShaderInfoLog(shader) }.getOrNull())
                GlBindings.glDeleteShader(shader)
                return 0
            }
            return shader
        }
    }
}
