/*
 * Routes the program's OpenGL ES calls through one shared object. applyVersion picks the ES 2.0 or
 * ES 3.0 branch, fills the enum properties and assigns a wrapper object to each function-typed
 * entry point, then opens a one-shot latch. Other threads block in awaitVersion until that first
 * binding is done, then call GL through the properties, for example glGenTextures(1, ids, 0). Each
 * wrapper forwards to the matching GLES20 static method. The two function sets differ only in
 * glGetIntegerv: the ES 2.0 one answers major and minor version queries by parsing the GL_VERSION
 * string.
 */
package app.gfx

import android.opengl.GLES20
import android.opengl.GLES30
import java.nio.Buffer
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

/**
 * OpenGL ES 2.0/3.0 bindings.
 * Versioned bindings - all enum values and entry points are switched together based on GLES version.
 */
object GlBindings {
    // Version detection state
    private val ready = CountDownLatch(1)
    /**
     * Starts at -1, meaning nothing has been applied yet. It is written only inside the
     * synchronized block. awaitVersion reads it after the latch opens, and the countDown/await
     * pair makes the first write visible to the waiting thread.
     */
    private var currentVersion = -1

    /**
     * Block until bindings have been applied for a GLES version.
     * @return The applied GLES version
     */
    fun awaitVersion(): Int {
        // Blocks the calling thread until the first applyVersion call reaches countDown. The latch
        // counts from one and never resets, so every later call returns at once with whatever
        // version was applied last.
        ready.await()
        return currentVersion
    }

    /**
     * Apply GL bindings for the specified version.
     */
    fun applyVersion(version: Int) {
        // Locks on the object itself, so two threads applying versions at once cannot interleave
        // their assignments and leave a mix of ES 2.0 and ES 3.0 entry points.
        synchronized(this) {
            // Makes a repeat call cheap. For example, applyVersion(3) twice binds once;
            // applyVersion(3) then applyVersion(2) rebinds everything to the ES 2.0 set. The early
            // return skips countDown, which is harmless once the latch is already open.
            if (currentVersion == version) return  // Already applied
            currentVersion = version

            // Only 2 and 3 have branches. Any other value still records currentVersion and opens
            // the latch, but leaves the enums at their earlier values and leaves unset lateinit
            // entry points unset.
            when (version) {
                // The ES 3.0 branch is selected by the caller's version number. Nothing here
                // queries the driver, so the caller must pass the version of the context it
                // actually created.
                3 -> {
                    // ES 3.0 bindings
                    rgb = GLES20.GL_RGB
                    // A sized internal format such as GL_RGB8 is accepted by ES 3.0 glTexImage2D
                    // when paired with format GL_RGB and type GL_UNSIGNED_BYTE. Callers can
                    // therefore pass rgbFormat as internalformat and rgb as format without
                    // branching on version.
                    rgbFormat = GLES30.GL_RGB8
                    rgba = GLES20.GL_RGBA
                    rgba8 = GLES30.GL_RGBA8
                    unsignedByte = GLES20.GL_UNSIGNED_BYTE
                    unsignedShort = GLES20.GL_UNSIGNED_SHORT
                    linear = GLES20.GL_LINEAR
                    clampToEdge = GLES20.GL_CLAMP_TO_EDGE
                    repeat = GLES20.GL_REPEAT
                    texture2d = GLES20.GL_TEXTURE_2D
                    texMinFilter = GLES20.GL_TEXTURE_MIN_FILTER
                    texMagFilter = GLES20.GL_TEXTURE_MAG_FILTER
                    texWrapS = GLES20.GL_TEXTURE_WRAP_S
                    texWrapT = GLES20.GL_TEXTURE_WRAP_T
                    texture0 = GLES20.GL_TEXTURE0
                    framebuffer = GLES20.GL_FRAMEBUFFER
                    colorAttachment0 = GLES20.GL_COLOR_ATTACHMENT0
                    colorBufferBit = GLES20.GL_COLOR_BUFFER_BIT
                    depthBufferBit = GLES20.GL_DEPTH_BUFFER_BIT
                    stencilBufferBit = GLES20.GL_STENCIL_BUFFER_BIT
                    framebufferBinding = GLES20.GL_FRAMEBUFFER_BINDING
                    viewport = GLES20.GL_VIEWPORT
                    vertexShaderType = GLES20.GL_VERTEX_SHADER
                    fragmentShaderType = GLES20.GL_FRAGMENT_SHADER
                    compileStatus = GLES20.GL_COMPILE_STATUS
                    one = GLES20.GL_ONE
                    zero = GLES20.GL_ZERO
                    floatType = GLES20.GL_FLOAT
                    triangles = GLES20.GL_TRIANGLES
                    triangleStrip = GLES20.GL_TRIANGLE_STRIP
                    linkStatus = GLES20.GL_LINK_STATUS
                    vendor = GLES20.GL_VENDOR
                    renderer = GLES20.GL_RENDERER
                    glVersion = GLES20.GL_VERSION
                    // These two keys come from GLES30 in both branches. Under ES 2.0 they are only
                    // compared against pname inside GlVersionProbeFn, so ES 2.0 code can ask for
                    // them without the driver ever seeing them.
                    majorVersion = GLES30.GL_MAJOR_VERSION
                    minorVersion = GLES30.GL_MINOR_VERSION
                    none = GLES20.GL_NONE
                    // Used as the capability argument to glDisable, which turns off depth testing
                    // for the current context.
                    depthTest = GLES20.GL_DEPTH_TEST
                    nearest = GLES20.GL_NEAREST
                    alpha = GLES20.GL_ALPHA

                    glGenTextures = GlGenTexturesAltFn()
                    glDeleteTextures = GlDeleteTexturesAltFn()
                    glTexParameteri = GlTexParameteriAltFn()
                    glTexImage2D = GlTexImage2DAltFn()
                    glActiveTexture = GlActiveTextureAltFn()
                    glBindTexture = GlBindTextureAltFn()
                    glGenFramebuffers = GlGenFramebuffersAltFn()
                    // On ES 3.0 the driver answers GL_MAJOR_VERSION and GL_MINOR_VERSION itself,
                    // so this wrapper passes every pname straight through.
                    glGetIntegerv = GlGetIntegervFn()
                    glBindFramebuffer = GlBindFramebufferAltFn()
                    glViewport = GlViewportAltFn()
                    glDeleteFramebuffers = GlDeleteFramebuffersAltFn()
                    glFramebufferTexture2D = GlFramebufferTexture2DAltFn()
                    glClearColor = GlClearColorAltFn()
                    glClear = GlClearAltFn()
                    glReadPixels = GlReadPixelsAltFn()
                    glGetUniformLocation = GlGetUniformLocationAltFn()
                    glCreateProgram = GlCreateProgramAltFn()
                    glCreateShader = GlCreateShaderAltFn()
                    glShaderSource = GlShaderSourceAltFn()
                    glCompileShader = GlCompileShaderAltFn()
                    glGetShaderiv = GlGetShaderivAltFn()
                    glGetShaderInfoLog = GlGetShaderInfoLogAltFn()
                    glDeleteShader = GlDeleteShaderAltFn()
                    glAttachShader = GlAttachShaderAltFn()
                    glBindAttribLocation = GlBindAttribLocationAltFn()
                    glLinkProgram = GlLinkProgramAltFn()
                    glGetProgramiv = GlGetProgramivAltFn()
                    glGetProgramInfoLog = GlGetProgramInfoLogAltFn()
                    glDeleteProgram = GlDeleteProgramAltFn()
                    glUseProgram = GlUseProgramAltFn()
                    glUniform1i = GlUniform1iAltFn()
                    glUniform1f = GlUniform1fAltFn()
                    glUniform2f = GlUniform2fAltFn()
                    glUniform3f = GlUniform3fAltFn()
                    glUniform4f = GlUniform4fAltFn()
                    glUniform1fv = GlUniform1fvAltFn()
                    glUniformMatrix3fv = GlUniformMatrix3fvAltFn()
                    glUniformMatrix4fv = GlUniformMatrix4fvAltFn()
                    glEnableVertexAttribArray = GlEnableVertexAttribArrayAltFn()
                    glVertexAttribPointer = GlVertexAttribPointerAltFn()
                    glDrawArrays = GlDrawArraysAltFn()
                    glDrawElements = GlDrawElementsAltFn()
                    glDisableVertexAttribArray = GlDisableVertexAttribArrayAltFn()
                    // Must be bound before anything calls glGetIntegerv under ES 2.0. The version
                    // probe reads GL_VERSION through this property, not through GLES20 directly.
                    glGetString = GlGetStringAltFn()
                    glGetError = GlGetErrorAltFn()
                    glGetAttribLocation = GlGetAttribLocationAltFn()
                    glDisable = GlDisableAltFn()
                }
                // The ES 2.0 branch keeps the same enum names, so code written against the
                // properties runs unchanged on either context.
                2 -> {
                    // ES 2.0 bindings
                    rgb = GLES20.GL_RGB
                    // ES 2.0 glTexImage2D requires internalformat to equal format. Setting
                    // rgbFormat to GL_RGB, and rgba8 to GL_RGBA below, keeps calls of the form
                    // (rgbFormat, ..., rgb, unsignedByte) valid on both versions.
                    rgbFormat = GLES20.GL_RGB
                    rgba = GLES20.GL_RGBA
                    rgba8 = GLES20.GL_RGBA
                    unsignedByte = GLES20.GL_UNSIGNED_BYTE
                    unsignedShort = GLES20.GL_UNSIGNED_SHORT
                    linear = GLES20.GL_LINEAR
                    clampToEdge = GLES20.GL_CLAMP_TO_EDGE
                    repeat = GLES20.GL_REPEAT
                    texture2d = GLES20.GL_TEXTURE_2D
                    texMinFilter = GLES20.GL_TEXTURE_MIN_FILTER
                    texMagFilter = GLES20.GL_TEXTURE_MAG_FILTER
                    texWrapS = GLES20.GL_TEXTURE_WRAP_S
                    texWrapT = GLES20.GL_TEXTURE_WRAP_T
                    texture0 = GLES20.GL_TEXTURE0
                    framebuffer = GLES20.GL_FRAMEBUFFER
                    colorAttachment0 = GLES20.GL_COLOR_ATTACHMENT0
                    colorBufferBit = GLES20.GL_COLOR_BUFFER_BIT
                    depthBufferBit = GLES20.GL_DEPTH_BUFFER_BIT
                    stencilBufferBit = GLES20.GL_STENCIL_BUFFER_BIT
                    framebufferBinding = GLES20.GL_FRAMEBUFFER_BINDING
                    viewport = GLES20.GL_VIEWPORT
                    vertexShaderType = GLES20.GL_VERTEX_SHADER
                    fragmentShaderType = GLES20.GL_FRAGMENT_SHADER
                    compileStatus = GLES20.GL_COMPILE_STATUS
                    one = GLES20.GL_ONE
                    zero = GLES20.GL_ZERO
                    floatType = GLES20.GL_FLOAT
                    triangles = GLES20.GL_TRIANGLES
                    triangleStrip = GLES20.GL_TRIANGLE_STRIP
                    linkStatus = GLES20.GL_LINK_STATUS
                    vendor = GLES20.GL_VENDOR
                    renderer = GLES20.GL_RENDERER
                    glVersion = GLES20.GL_VERSION
                    // Assigned even though ES 2.0 drivers do not define these values. The probe
                    // installed for glGetIntegerv intercepts them before they reach the driver.
                    majorVersion = GLES30.GL_MAJOR_VERSION
                    minorVersion = GLES30.GL_MINOR_VERSION
                    none = GLES20.GL_NONE
                    depthTest = GLES20.GL_DEPTH_TEST
                    nearest = GLES20.GL_NEAREST
                    alpha = GLES20.GL_ALPHA

                    glGenTextures = GlGenTexturesFn()
                    glDeleteTextures = GlDeleteTexturesFn()
                    glTexParameteri = GlTexParameteriFn()
                    glTexImage2D = GlTexImage2DFn()
                    glActiveTexture = GlActiveTextureFn()
                    glBindTexture = GlBindTextureFn()
                    glGenFramebuffers = GlGenFramebuffersFn()
                    // Use version probe for GL_MAJOR_VERSION/GL_MINOR_VERSION on ES 2.0
                    // Those constants don't exist in GLES 2.0
                    glGetIntegerv = GlVersionProbeFn()
                    glBindFramebuffer = GlBindFramebufferFn()
                    glViewport = GlViewportFn()
                    glDeleteFramebuffers = GlDeleteFramebuffersFn()
                    glFramebufferTexture2D = GlFramebufferTexture2DFn()
                    glClearColor = GlClearColorFn()
                    glClear = GlClearFn()
                    glReadPixels = GlReadPixelsFn()
                    glGetUniformLocation = GlGetUniformLocationFn()
                    glCreateProgram = GlCreateProgramFn()
                    glCreateShader = GlCreateShaderFn()
                    glShaderSource = GlShaderSourceFn()
                    glCompileShader = GlCompileShaderFn()
                    glGetShaderiv = GlGetShaderivFn()
                    glGetShaderInfoLog = GlGetShaderInfoLogFn()
                    glDeleteShader = GlDeleteShaderFn()
                    glAttachShader = GlAttachShaderFn()
                    glBindAttribLocation = GlBindAttribLocationFn()
                    glLinkProgram = GlLinkProgramFn()
                    glGetProgramiv = GlGetProgramivFn()
                    glGetProgramInfoLog = GlGetProgramInfoLogFn()
                    glDeleteProgram = GlDeleteProgramFn()
                    glUseProgram = GlUseProgramFn()
                    glUniform1i = GlUniform1iFn()
                    glUniform1f = GlUniform1fFn()
                    glUniform2f = GlUniform2fFn()
                    glUniform3f = GlUniform3fFn()
                    glUniform4f = GlUniform4fFn()
                    glUniform1fv = GlUniform1fvFn()
                    glUniformMatrix3fv = GlUniformMatrix3fvFn()
                    glUniformMatrix4fv = GlUniformMatrix4fvFn()
                    glEnableVertexAttribArray = GlEnableVertexAttribArrayFn()
                    glVertexAttribPointer = GlVertexAttribPointerFn()
                    glDrawArrays = GlDrawArraysFn()
                    glDrawElements = GlDrawElementsFn()
                    glDisableVertexAttribArray = GlDisableVertexAttribArrayFn()
                    glGetString = GlGetStringFn()
                    glGetError = GlGetErrorFn()
                    glGetAttribLocation = GlGetAttribLocationFn()
                    // countDown below runs only after this last assignment. A thread released from
                    // awaitVersion therefore never sees an unset entry point on the first binding.
                    glDisable = GlDisableFn()
                }
            }

            // Signal ready - everything is set up
            ready.countDown()
        }
    }

    // GL enum values for the applied version, zero until applyVersion runs
    var rgb = 0
        private set
    var rgbFormat = 0  // ES 3.0 uses GL_RGB8, ES 2.0 uses GL_RGB
        /**
         * Has a private setter like the other enums, so only applyVersion can change these values
         * and every reader sees the set chosen by the last applied version.
         */
        private set
    var rgba = 0
        private set
    var rgba8 = 0  // ES 3.0 uses GL_RGBA8, ES 2.0 uses GL_RGBA
        private set
    var unsignedByte = 0
        private set
    var unsignedShort = 0
        private set
    var linear = 0
        private set
    var clampToEdge = 0
        private set
    var repeat = 0
        private set
    var texture2d = 0
        private set
    var texMinFilter = 0
        private set
    var texMagFilter = 0
        private set
    var texWrapS = 0
        private set
    var texWrapT = 0
        private set
    var texture0 = 0
        private set
    var framebuffer = 0
        private set
    var colorAttachment0 = 0
        private set
    var colorBufferBit = 0
        private set
    var depthBufferBit = 0
        private set
    var stencilBufferBit = 0
        private set
    var framebufferBinding = 0
        private set
    var viewport = 0
        private set
    var vertexShaderType = 0
        private set
    var fragmentShaderType = 0
        private set
    var compileStatus = 0
        private set
    var one = 0
        private set
    var zero = 0
        private set
    var floatType = 0
        private set
    var triangles = 0
        private set
    var triangleStrip = 0
        private set
    var linkStatus = 0
        private set
    private var vendor = 0
    private var renderer = 0
    var glVersion = 0
        private set
    /**
     * Not a version number itself but the pname key to pass to glGetIntegerv. The integer result
     * is written into the caller's array.
     */
    var majorVersion = 0
        private set
    var minorVersion = 0
        private set
    var none = 0
        private set
    var depthTest = 0
        private set
    var nearest = 0
        private set
    var alpha = 0
        private set

    // Target for external (OES) textures
    const val GL_TEXTURE_EXTERNAL_OES = 0x8D65

    // GL entry points, bound by applyVersion
    lateinit var glGenTextures: (Int, IntArray, Int) -> Unit
    /**
     * Every entry point is lateinit. Calling one before applyVersion has run for version 2 or 3
     * throws UninitializedPropertyAccessException instead of reaching GL.
     */
    lateinit var glDeleteTextures: (Int, IntArray, Int) -> Unit
    lateinit var glTexParameteri: (Int, Int, Int) -> Unit
    /**
     * The last argument is nullable, so a caller can allocate texture storage of the given size
     * without uploading any pixels.
     */
    lateinit var glTexImage2D: (Int, Int, Int, Int, Int, Int, Int, Int, Buffer?) -> Unit
    lateinit var glActiveTexture: (Int) -> Unit
    /**
     * Function2<Int, Int, Unit> is the same type as (Int, Int) -> Unit. Both spellings accept the
     * same wrapper classes and lambdas.
     */
    lateinit var glBindTexture: Function2<Int, Int, Unit>
    lateinit var glGenFramebuffers: (Int, IntArray, Int) -> Unit
    /**
     * Under ES 2.0, passing majorVersion or minorVersion returns numbers parsed from the version
     * string. Under ES 3.0 every pname goes to the driver.
     */
    lateinit var glGetIntegerv: (Int, IntArray, Int) -> Unit
    lateinit var glBindFramebuffer: Function2<Int, Int, Unit>
    lateinit var glViewport: (Int, Int, Int, Int) -> Unit
    lateinit var glDeleteFramebuffers: (Int, IntArray, Int) -> Unit
    lateinit var glFramebufferTexture2D: (Int, Int, Int, Int, Int) -> Unit
    lateinit var glClearColor: (Float, Float, Float, Float) -> Unit
    lateinit var glClear: (Int) -> Unit
    /**
     * The caller owns the buffer, which must hold width times height pixels in the requested
     * format. For example, 64 by 32 with rgba and unsignedByte needs 8192 bytes.
     */
    lateinit var glReadPixels: (Int, Int, Int, Int, Int, Int, Buffer) -> Unit
    lateinit var glGetUniformLocation: Function2<Int, String, Int>
    lateinit var glCreateProgram: () -> Int
    lateinit var glCreateShader: (Int) -> Int
    lateinit var glShaderSource: Function2<Int, String, Unit>
    lateinit var glCompileShader: (Int) -> Unit
    lateinit var glGetShaderiv: (Int, Int, IntArray, Int) -> Unit
    lateinit var glGetShaderInfoLog: (Int) -> String
    lateinit var glDeleteShader: (Int) -> Unit
    lateinit var glAttachShader: Function2<Int, Int, Unit>
    lateinit var glBindAttribLocation: (Int, Int, String) -> Unit
    lateinit var glLinkProgram: (Int) -> Unit
    lateinit var glGetProgramiv: (Int, Int, IntArray, Int) -> Unit
    lateinit var glGetProgramInfoLog: (Int) -> String
    lateinit var glDeleteProgram: (Int) -> Unit
    lateinit var glUseProgram: (Int) -> Unit
    lateinit var glUniform1i: Function2<Int, Int, Unit>
    lateinit var glUniform1f: Function2<Int, Float, Unit>
    lateinit var glUniform2f: (Int, Float, Float) -> Unit
    lateinit var glUniform3f: (Int, Float, Float, Float) -> Unit
    lateinit var glUniform4f: (Int, Float, Float, Float, Float) -> Unit
    lateinit var glUniform1fv: (Int, Int, FloatArray, Int) -> Unit
    lateinit var glUniformMatrix3fv: (Int, Int, Boolean, FloatArray, Int) -> Unit
    lateinit var glUniformMatrix4fv: (Int, Int, Boolean, FloatArray, Int) -> Unit
    lateinit var glEnableVertexAttribArray: (Int) -> Unit
    /**
     * With a client-side Buffer, GL reads the vertex data at draw time, starting from the buffer's
     * position. The buffer must stay unchanged until the matching draw call has been issued.
     */
    lateinit var glVertexAttribPointer: (Int, Int, Int, Boolean, Int, Buffer) -> Unit
    lateinit var glDrawArrays: (Int, Int, Int) -> Unit
    lateinit var glDrawElements: (Int, Int, Int, Buffer) -> Unit
    lateinit var glDisableVertexAttribArray: (Int) -> Unit
    /**
     * Returns the driver's text for the given name, such as glVersion. The ES 2.0 version probe
     * parses that string.
     */
    lateinit var glGetString: (Int) -> String
    lateinit var glGetError: () -> Int
    lateinit var glGetAttribLocation: Function2<Int, String, Int>
    lateinit var glDisable: (Int) -> Unit


    // ==================== ES 2.0 Implementations ====================

    class GlGenTexturesFn : (Int, IntArray, Int) -> Unit {
        /**
         * Writes n new texture names into textures starting at offset, so the array needs at least
         * offset + n slots. For example, n = 2 with offset 1 fills indices 1 and 2.
         */
        override fun invoke(n: Int, textures: IntArray, offset: Int) {
            GLES20.glGenTextures(n, textures, offset)
        }
    }

    class GlDeleteTexturesFn : (Int, IntArray, Int) -> Unit {
        /**
         * GL ignores the name 0 and names that are not textures, so deleting an id array that was
         * never filled, or deleting twice, raises no GL error.
         */
        override fun invoke(n: Int, textures: IntArray, offset: Int) {
            GLES20.glDeleteTextures(n, textures, offset)
        }
    }

    class GlTexParameteriFn : (Int, Int, Int) -> Unit {
        /**
         * Acts on the texture bound to target on the active unit. glBindTexture must run first, or
         * the parameters land on whatever texture was bound before.
         */
        override fun invoke(target: Int, pname: Int, param: Int) {
            GLES20.glTexParameteri(target, pname, param)
        }
    }

    class GlTexImage2DFn : (Int, Int, Int, Int, Int, Int, Int, Int, Buffer?) -> Unit {
        /**
         * Passing null pixels allocates storage of width by height without uploading data, which
         * suits textures used as framebuffer color attachments.
         */
        override fun invoke(target: Int, level: Int, internalformat: Int, width: Int, height: Int, border: Int, format: Int, type: Int, pixels: Buffer?) {

            GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels)
        }
    }

    class GlActiveTextureFn : (Int) -> Unit {
        /**
         * Takes texture0 plus a unit index, not the index alone. For example, unit 2 is texture0 +
         * 2.
         */
        override fun invoke(texture: Int) {
            GLES20.glActiveTexture(texture)
        }
    }

    class GlBindTextureFn : Function2<Int, Int, Unit> {
        /**
         * Binding texture 0 unbinds the target on the active unit.
         */
        override fun invoke(target: Int, texture: Int) {
            GLES20.glBindTexture(target, texture)
        }
    }

    class GlGenFramebuffersFn : (Int, IntArray, Int) -> Unit {
        /**
         * Fills framebuffer names starting at offset, in the same array layout as glGenTextures.
         * The names do not become framebuffer objects until they are first bound.
         */
        override fun invoke(n: Int, framebuffers: IntArray, offset: Int) {
            GLES20.glGenFramebuffers(n, framebuffers, offset)
        }
    }

    // Special: ES 2.0 doesn't have GL_MAJOR_VERSION/GL_MINOR_VERSION, so parse from version string
    class GlVersionProbeFn : (Int, IntArray, Int) -> Unit {
        /**
         * Compares pname against the stored enum keys, not against literal constants. The object's
         * majorVersion and minorVersion properties must therefore already hold the values assigned
         * in applyVersion.
         */
        override fun invoke(pname: Int, params: IntArray, offset: Int) {
            // Only handle MAJOR/MINOR for ES 2.0 - everything else delegates to real glGetIntegerv
            if (pname == majorVersion) {
                // Reads GL_VERSION through the bound glGetString entry point, so this works only
                // after applyVersion has assigned it. Any exception is printed and swallowed,
                // which leaves params unchanged.
                try {
                    val versionString = glGetString(glVersion)
                    // The pattern finds the first run of digits, a dot and digits. For "OpenGL ES
                    // 2.0 build" it matches "2.0", so major becomes 2.
                    val pattern = Pattern.compile("\\d+\\.\\d+")
                    val matcher = pattern.matcher(versionString)
                    // If nothing in the string matches, params[offset] keeps whatever the caller
                    // put there. Callers should pre-fill the slot with a value they can recognise.
                    if (matcher.find()) {
                        val str = versionString.substring(matcher.start(), matcher.end())
                        // Kotlin's split with a String argument splits on the literal dot, not on
                        // a regex. "2.0" therefore yields ["2", "0"].
                        val version = str.split(".")
                        // toInt throws NumberFormatException if the digit run exceeds the Int
                        // range. The catch below absorbs it, leaving params untouched.
                        params[offset] = version[0].toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (pname == minorVersion) {
                // Repeats the same parse as the major branch but keeps the second number. For
                // "OpenGL ES 2.0" minor becomes 0.
                try {
                    val versionString = glGetString(glVersion)
                    val pattern = Pattern.compile("\\d+\\.\\d+")
                    val matcher = pattern.matcher(versionString)
                    if (matcher.find()) {
                        val str = versionString.substring(matcher.start(), matcher.end())
                        val version = str.split(".")
                        // The pattern requires a dot between two digit runs, so a successful match
                        // always has an element at index 1.
                        params[offset] = version[1].toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // All other pnames: delegate to real GLES20.glGetIntegerv
                GLES20.glGetIntegerv(pname, params, offset)
            }
        }
    }

    class GlBindFramebufferFn : Function2<Int, Int, Unit> {
        override fun invoke(target: Int, framebuffer: Int) {
            // Framebuffer 0 is the default, window-system-provided framebuffer. Binding it sends
            // later draws back to the on-screen surface.
            GLES20.glBindFramebuffer(target, framebuffer)
        }
    }

    class GlViewportFn : (Int, Int, Int, Int) -> Unit {
        override fun invoke(x: Int, y: Int, width: Int, height: Int) {
            // Maps normalized device coordinates to window pixels in the currently bound
            // framebuffer. Callers usually reset it after switching framebuffers, since the value
            // is context state, not per framebuffer.
            GLES20.glViewport(x, y, width, height)
        }
    }

    class GlDeleteFramebuffersFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(n: Int, framebuffers: IntArray, offset: Int) {
            // Deleting the framebuffer that is currently bound reverts the binding to 0, the
            // default framebuffer.
            GLES20.glDeleteFramebuffers(n, framebuffers, offset)
        }
    }

    class GlFramebufferTexture2DFn : (Int, Int, Int, Int, Int) -> Unit {
        override fun invoke(target: Int, attachment: Int, textarget: Int, texture: Int, level: Int) {
            // ES 2.0 requires level 0 here. The texture must already have storage from
            // glTexImage2D for the framebuffer to be complete.
            GLES20.glFramebufferTexture2D(target, attachment, textarget, texture, level)
        }
    }

    class GlClearColorFn : (Float, Float, Float, Float) -> Unit {
        override fun invoke(red: Float, green: Float, blue: Float, alpha: Float) {
            // Sets state only. Nothing is written until glClear runs with colorBufferBit.
            GLES20.glClearColor(red, green, blue, alpha)
        }
    }

    class GlClearFn : (Int) -> Unit {
        override fun invoke(mask: Int) {
            // mask is a bitwise OR of the buffer bits, for example colorBufferBit or
            // depthBufferBit, to clear both buffers in one call.
            GLES20.glClear(mask)
        }
    }

    class GlReadPixelsFn : (Int, Int, Int, Int, Int, Int, Buffer) -> Unit {
        override fun invoke(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, pixels: Buffer) {
            // Reads from the currently bound framebuffer, with row 0 at the bottom, so images read
            // back come out vertically flipped relative to top-down layouts.
            GLES20.glReadPixels(x, y, width, height, format, type, pixels)
        }
    }

    class GlGetUniformLocationFn : Function2<Int, String, Int> {
        override fun invoke(program: Int, name: String): Int {
            // Returns -1 for a name the linked program does not use. Uniform setters silently
            // ignore location -1, so a misspelled name fails without an error.
            return GLES20.glGetUniformLocation(program, name)
        }
    }

    class GlCreateProgramFn : () -> Int {
        override fun invoke(): Int {
            // Returns 0 when the program object cannot be created.
            return GLES20.glCreateProgram()
        }
    }

    class GlCreateShaderFn : (Int) -> Int {
        override fun invoke(type: Int): Int {
            // Takes vertexShaderType or fragmentShaderType and returns 0 on failure.
            return GLES20.glCreateShader(type)
        }
    }

    class GlShaderSourceFn : Function2<Int, String, Unit> {
        override fun invoke(shader: Int, string: String) {
            // Replaces any earlier source on the shader. Compilation happens only in
            // glCompileShader.
            GLES20.glShaderSource(shader, string)
        }
    }

    class GlCompileShaderFn : (Int) -> Unit {
        override fun invoke(shader: Int) {
            GLES20.glCompileShader(shader)
        }
    }

    class GlGetShaderivFn : (Int, Int, IntArray, Int) -> Unit {
        override fun invoke(shader: Int, pname: Int, params: IntArray, offset: Int) {
            // With compileStatus as pname, it writes 1 for success or 0 for failure into
            // params[offset].
            GLES20.glGetShaderiv(shader, pname, params, offset)
        }
    }

    class GlGetShaderInfoLogFn : (Int) -> String {
        override fun invoke(shader: Int): String {
            // Holds the compiler's messages for the last compile, which are useful when
            // compileStatus reports 0.
            return GLES20.glGetShaderInfoLog(shader)
        }
    }

    class GlDeleteShaderFn : (Int) -> Unit {
        override fun invoke(shader: Int) {
            // GL only marks a shader that is still attached to a program. Actual deletion waits
            // until it is detached or the program is deleted.
            GLES20.glDeleteShader(shader)
        }
    }

    class GlAttachShaderFn : Function2<Int, Int, Unit> {
        override fun invoke(program: Int, shader: Int) {
            GLES20.glAttachShader(program, shader)
        }
    }

    class GlBindAttribLocationFn : (Int, Int, String) -> Unit {
        override fun invoke(program: Int, index: Int, name: String) {
            // Takes effect only at the next glLinkProgram, so it must be called between attaching
            // shaders and linking.
            GLES20.glBindAttribLocation(program, index, name)
        }
    }

    class GlLinkProgramFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            GLES20.glLinkProgram(program)
        }
    }

    class GlGetProgramivFn : (Int, Int, IntArray, Int) -> Unit {
        override fun invoke(program: Int, pname: Int, params: IntArray, offset: Int) {
            // With linkStatus as pname, it reports link success as 1 or 0, in the same layout as
            // glGetShaderiv.
            GLES20.glGetProgramiv(program, pname, params, offset)
        }
    }

    class GlGetProgramInfoLogFn : (Int) -> String {
        override fun invoke(program: Int): String {
            return GLES20.glGetProgramInfoLog(program)
        }
    }

    class GlDeleteProgramFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            GLES20.glDeleteProgram(program)
        }
    }

    class GlUseProgramFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            // Uniform calls apply to the program made current here, so glUseProgram must precede
            // glUniform* for that program.
            GLES20.glUseProgram(program)
        }
    }

    class GlUniform1iFn : Function2<Int, Int, Unit> {
        override fun invoke(location: Int, v0: Int) {
            GLES20.glUniform1i(location, v0)
        }
    }

    class GlUniform1fFn : Function2<Int, Float, Unit> {
        override fun invoke(location: Int, v0: Float) {
            GLES20.glUniform1f(location, v0)
        }
    }

    class GlUniform2fFn : (Int, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float) {
            GLES20.glUniform2f(location, v0, v1)
        }
    }

    class GlUniform3fFn : (Int, Float, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float, v2: Float) {
            GLES20.glUniform3f(location, v0, v1, v2)
        }
    }

    class GlUniform4fFn : (Int, Float, Float, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float, v2: Float, v3: Float) {
            GLES20.glUniform4f(location, v0, v1, v2, v3)
        }
    }

    class GlUniform1fvFn : (Int, Int, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, value: FloatArray, offset: Int) {
            // Reads count floats from value starting at offset, so the array needs at least offset
            // + count elements.
            GLES20.glUniform1fv(location, count, value, offset)
        }
    }

    class GlUniformMatrix3fvFn : (Int, Int, Boolean, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) {
            // Each matrix takes nine floats in column-major order. ES 2.0 rejects transpose = true
            // with GL_INVALID_VALUE.
            GLES20.glUniformMatrix3fv(location, count, transpose, value, offset)
        }
    }

    class GlUniformMatrix4fvFn : (Int, Int, Boolean, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) {
            // Each matrix takes 16 floats. For example, count 2 at offset 0 reads value[0] to
            // value[31]. ES 2.0 requires transpose to be false.
            GLES20.glUniformMatrix4fv(location, count, transpose, value, offset)
        }
    }

    class GlEnableVertexAttribArrayFn : (Int) -> Unit {
        override fun invoke(index: Int) {
            // An attribute enabled here is read from its glVertexAttribPointer source on every
            // draw until glDisableVertexAttribArray turns it off.
            GLES20.glEnableVertexAttribArray(index)
        }
    }

    class GlVertexAttribPointerFn : (Int, Int, Int, Boolean, Int, Buffer) -> Unit {
        override fun invoke(index: Int, size: Int, type: Int, normalized: Boolean, stride: Int, pointer: Buffer) {

            GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer)
        }
    }

    class GlDrawArraysFn : (Int, Int, Int) -> Unit {
        override fun invoke(mode: Int, first: Int, count: Int) {
            GLES20.glDrawArrays(mode, first, count)
        }
    }

    class GlDrawElementsFn : (Int, Int, Int, Buffer) -> Unit {
        override fun invoke(mode: Int, count: Int, type: Int, indices: Buffer) {

            // type must be unsignedByte or unsignedShort. With a client Buffer, indices are read
            // from the buffer's position onward.
            GLES20.glDrawElements(mode, count, type, indices)
        }
    }

    class GlDisableVertexAttribArrayFn : (Int) -> Unit {
        override fun invoke(index: Int) {
            GLES20.glDisableVertexAttribArray(index)
        }
    }

    class GlGetStringFn : (Int) -> String {
        override fun invoke(name: Int): String {
            return GLES20.glGetString(name)
        }
    }

    class GlGetErrorFn : () -> Int {
        override fun invoke(): Int {
            // Each call returns and clears one recorded error flag. Callers must loop until it
            // returns 0 to drain all errors.
            return GLES20.glGetError()
        }
    }

    class GlGetAttribLocationFn : Function2<Int, String, Int> {
        override fun invoke(program: Int, name: String): Int {
            // Returns -1 when the linked program has no active attribute by that name.
            return GLES20.glGetAttribLocation(program, name)
        }
    }

    class GlDisableFn : (Int) -> Unit {
        override fun invoke(cap: Int) {
            GLES20.glDisable(cap)
        }
    }

    // ==================== ES 3.0 Implementations ====================

    class GlGenTexturesAltFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(n: Int, textures: IntArray, offset: Int) {
            // The ES 3.0 set forwards to the same GLES20 methods. ES 3.0 contexts accept every ES
            // 2.0 call, so only the enums and glGetIntegerv differ between the branches.
            GLES20.glGenTextures(n, textures, offset)
        }
    }

    class GlDeleteTexturesAltFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(n: Int, textures: IntArray, offset: Int) {
            GLES20.glDeleteTextures(n, textures, offset)
        }
    }

    class GlTexParameteriAltFn : (Int, Int, Int) -> Unit {
        override fun invoke(target: Int, pname: Int, param: Int) {
            GLES20.glTexParameteri(target, pname, param)
        }
    }

    class GlTexImage2DAltFn : (Int, Int, Int, Int, Int, Int, Int, Int, Buffer?) -> Unit {
        override fun invoke(target: Int, level: Int, internalformat: Int, width: Int, height: Int, border: Int, format: Int, type: Int, pixels: Buffer?) {

            // Under the ES 3.0 binding, callers may pass rgba8 as internalformat with rgba and
            // unsignedByte. ES 3.0 accepts that sized and unsized pairing in this call.
            GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels)
        }
    }

    class GlActiveTextureAltFn : (Int) -> Unit {
        override fun invoke(texture: Int) {
            GLES20.glActiveTexture(texture)
        }
    }

    class GlBindTextureAltFn : Function2<Int, Int, Unit> {
        override fun invoke(target: Int, texture: Int) {
            GLES20.glBindTexture(target, texture)
        }
    }

    class GlGenFramebuffersAltFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(n: Int, framebuffers: IntArray, offset: Int) {
            GLES20.glGenFramebuffers(n, framebuffers, offset)
        }
    }

    /**
     * ES 3.0 drivers answer majorVersion and minorVersion directly, so no string parsing is
     * needed.
     */
    class GlGetIntegervFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(pname: Int, params: IntArray, offset: Int) {
            // viewport writes four ints (x, y, width, height), so params needs offset + 4 slots.
            // framebufferBinding writes one, and 0 means the default framebuffer.
            GLES20.glGetIntegerv(pname, params, offset)
        }
    }

    class GlBindFramebufferAltFn : Function2<Int, Int, Unit> {
        override fun invoke(target: Int, framebuffer: Int) {
            GLES20.glBindFramebuffer(target, framebuffer)
        }
    }

    class GlViewportAltFn : (Int, Int, Int, Int) -> Unit {
        override fun invoke(x: Int, y: Int, width: Int, height: Int) {
            GLES20.glViewport(x, y, width, height)
        }
    }

    class GlDeleteFramebuffersAltFn : (Int, IntArray, Int) -> Unit {
        override fun invoke(n: Int, framebuffers: IntArray, offset: Int) {
            GLES20.glDeleteFramebuffers(n, framebuffers, offset)
        }
    }

    class GlFramebufferTexture2DAltFn : (Int, Int, Int, Int, Int) -> Unit {
        override fun invoke(target: Int, attachment: Int, textarget: Int, texture: Int, level: Int) {
            // On ES 3.0 the same call can also attach a non-zero mipmap level.
            GLES20.glFramebufferTexture2D(target, attachment, textarget, texture, level)
        }
    }

    class GlClearColorAltFn : (Float, Float, Float, Float) -> Unit {
        override fun invoke(red: Float, green: Float, blue: Float, alpha: Float) {
            GLES20.glClearColor(red, green, blue, alpha)
        }
    }

    class GlClearAltFn : (Int) -> Unit {
        override fun invoke(mask: Int) {
            GLES20.glClear(mask)
        }
    }

    class GlReadPixelsAltFn : (Int, Int, Int, Int, Int, Int, Buffer) -> Unit {
        override fun invoke(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, pixels: Buffer) {
            // The same byte sizing rule as the ES 2.0 wrapper applies: width times height times
            // bytes per pixel for the chosen format and type.
            GLES20.glReadPixels(x, y, width, height, format, type, pixels)
        }
    }

    class GlGetUniformLocationAltFn : Function2<Int, String, Int> {
        override fun invoke(program: Int, name: String): Int {
            return GLES20.glGetUniformLocation(program, name)
        }
    }

    class GlCreateProgramAltFn : () -> Int {
        override fun invoke(): Int {
            return GLES20.glCreateProgram()
        }
    }

    class GlCreateShaderAltFn : (Int) -> Int {
        override fun invoke(type: Int): Int {
            return GLES20.glCreateShader(type)
        }
    }

    class GlShaderSourceAltFn : Function2<Int, String, Unit> {
        override fun invoke(shader: Int, string: String) {
            GLES20.glShaderSource(shader, string)
        }
    }

    class GlCompileShaderAltFn : (Int) -> Unit {
        override fun invoke(shader: Int) {
            GLES20.glCompileShader(shader)
        }
    }

    class GlGetShaderivAltFn : (Int, Int, IntArray, Int) -> Unit {
        override fun invoke(shader: Int, pname: Int, params: IntArray, offset: Int) {
            GLES20.glGetShaderiv(shader, pname, params, offset)
        }
    }

    class GlGetShaderInfoLogAltFn : (Int) -> String {
        override fun invoke(shader: Int): String {
            return GLES20.glGetShaderInfoLog(shader)
        }
    }

    class GlDeleteShaderAltFn : (Int) -> Unit {
        override fun invoke(shader: Int) {
            GLES20.glDeleteShader(shader)
        }
    }

    class GlAttachShaderAltFn : Function2<Int, Int, Unit> {
        override fun invoke(program: Int, shader: Int) {
            GLES20.glAttachShader(program, shader)
        }
    }

    class GlBindAttribLocationAltFn : (Int, Int, String) -> Unit {
        override fun invoke(program: Int, index: Int, name: String) {
            GLES20.glBindAttribLocation(program, index, name)
        }
    }

    class GlLinkProgramAltFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            GLES20.glLinkProgram(program)
        }
    }

    class GlGetProgramivAltFn : (Int, Int, IntArray, Int) -> Unit {
        override fun invoke(program: Int, pname: Int, params: IntArray, offset: Int) {
            GLES20.glGetProgramiv(program, pname, params, offset)
        }
    }

    class GlGetProgramInfoLogAltFn : (Int) -> String {
        override fun invoke(program: Int): String {
            return GLES20.glGetProgramInfoLog(program)
        }
    }

    class GlDeleteProgramAltFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            GLES20.glDeleteProgram(program)
        }
    }

    class GlUseProgramAltFn : (Int) -> Unit {
        override fun invoke(program: Int) {
            GLES20.glUseProgram(program)
        }
    }

    class GlUniform1iAltFn : Function2<Int, Int, Unit> {
        override fun invoke(location: Int, v0: Int) {
            GLES20.glUniform1i(location, v0)
        }
    }

    class GlUniform1fAltFn : Function2<Int, Float, Unit> {
        override fun invoke(location: Int, v0: Float) {
            GLES20.glUniform1f(location, v0)
        }
    }

    class GlUniform2fAltFn : (Int, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float) {
            GLES20.glUniform2f(location, v0, v1)
        }
    }

    class GlUniform3fAltFn : (Int, Float, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float, v2: Float) {
            GLES20.glUniform3f(location, v0, v1, v2)
        }
    }

    class GlUniform4fAltFn : (Int, Float, Float, Float, Float) -> Unit {
        override fun invoke(location: Int, v0: Float, v1: Float, v2: Float, v3: Float) {
            GLES20.glUniform4f(location, v0, v1, v2, v3)
        }
    }

    class GlUniform1fvAltFn : (Int, Int, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, value: FloatArray, offset: Int) {
            GLES20.glUniform1fv(location, count, value, offset)
        }
    }

    class GlUniformMatrix3fvAltFn : (Int, Int, Boolean, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) {
            GLES20.glUniformMatrix3fv(location, count, transpose, value, offset)
        }
    }

    class GlUniformMatrix4fvAltFn : (Int, Int, Boolean, FloatArray, Int) -> Unit {
        override fun invoke(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) {
            // Same behavior as the ES 2.0 wrapper. The driver honours the transpose flag only in
            // an ES 3.0 context.
            GLES20.glUniformMatrix4fv(location, count, transpose, value, offset)
        }
    }

    class GlEnableVertexAttribArrayAltFn : (Int) -> Unit {
        override fun invoke(index: Int) {
            GLES20.glEnableVertexAttribArray(index)
        }
    }

    class GlVertexAttribPointerAltFn : (Int, Int, Int, Boolean, Int, Buffer) -> Unit {
        override fun invoke(index: Int, size: Int, type: Int, normalized: Boolean, stride: Int, pointer: Buffer) {

            GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer)
        }
    }

    class GlDrawArraysAltFn : (Int, Int, Int) -> Unit {
        override fun invoke(mode: Int, first: Int, count: Int) {
            GLES20.glDrawArrays(mode, first, count)
        }
    }

    class GlDrawElementsAltFn : (Int, Int, Int, Buffer) -> Unit {
        override fun invoke(mode: Int, count: Int, type: Int, indices: Buffer) {

            GLES20.glDrawElements(mode, count, type, indices)
        }
    }

    class GlDisableVertexAttribArrayAltFn : (Int) -> Unit {
        override fun invoke(index: Int) {
            GLES20.glDisableVertexAttribArray(index)
        }
    }

    class GlGetStringAltFn : (Int) -> String {
        override fun invoke(name: Int): String {
            // Returns the same GL_VERSION string the ES 2.0 probe parses. Under ES 3.0 it is kept
            // only for direct callers.
            return GLES20.glGetString(name)
        }
    }

    class GlGetErrorAltFn : () -> Int {
        override fun invoke(): Int {
            // Same draining rule as GlGetErrorFn: each call returns one flag until 0 comes back.
            return GLES20.glGetError()
        }
    }

    class GlGetAttribLocationAltFn : Function2<Int, String, Int> {
        override fun invoke(program: Int, name: String): Int {
            return GLES20.glGetAttribLocation(program, name)
        }
    }

    class GlDisableAltFn : (Int) -> Unit {
        override fun invoke(cap: Int) {
            GLES20.glDisable(cap)
        }
    }

}
