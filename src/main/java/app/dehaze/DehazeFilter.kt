/*
 * Shrinks or enlarges an input texture so its longer side is 512 px, then runs a fixed chain of
 * shader passes on it to produce a denoised texture and a dehazed texture. process allocates or
 * resizes a pool of five same-sized textures and passes data between them through one render
 * target. In each pass the shader reads from textures other than the one attached for writing. The
 * two results are references into that pool, not copies, so they hold their contents only until
 * the next process or release. release frees the pool and the target, while reset clears only the
 * results and the flag.
 */
package app.dehaze

import co.miveza.pve.gl.utils.GlRenderTarget
import co.miveza.pve.gl.utils.Texture2D
import app.gfx.ShaderProvider

class DehazeFilter(shadersProvider: ShaderProvider) {
    /**
     * Five working textures at the scaled size, indexed 0 to 4 below; the slot each intermediate
     * occupies changes from pass to pass.
     */
    private var textures: Array<Texture2D>? = null
    private var renderTarget: GlRenderTarget? = null
    private var initialized: Boolean = false

    /**
     * Every draw below is called with ?., so a null shader skips its pass.
     */
    private val denoiseNlm1Shader = shadersProvider.get("DenoiseNlm1-2D5CCA63-9B0A-4410-96AF-CD8EF3A41AFB")
    private val denoiseNlm2Shader = shadersProvider.get("DenoiseNlm2-9BBEBA8F-C2FC-42FE-B198-2BFDABAEFCBC")
    private val darkChannel1Shader = shadersProvider.get("Darkchannel1-48A199E4-3F64-4432-8161-CF8B68EB6FEE")
    private val darkChannel2Shader = shadersProvider.get("Darkchannel2-BD7B05A1-3B58-44BB-8269-FC47F99C51FC")
    private val mulShader = shadersProvider.get("Mul-AFF2A100-9C83-441C-B681-68B4B1689E56")
    private val boxBlurShader = shadersProvider.get("BoxBlur-DE9D303D-7B27-4914-A1C3-14E3D4F7DFE7")
    private val computeAShader = shadersProvider.get("ComputeA-5FFCD447-6AD9-48D5-A81C-6980FC7716C1")
    private val computeBShader = shadersProvider.get("ComputeB-77B1201F-930E-43C7-BDC8-28CE54631D36")
    private val combineShader = shadersProvider.get("Combine-B4A6A892-EAD5-4021-9D8F-45CE14ACD52D")

    val isInitialized get() = initialized
    /**
     * After process this is textures[0], which later passes read but never overwrite.
     */
    var denoisedTexture: Texture2D? = null
        private set
    /**
     * After process this is textures[1], so the next process call overwrites it.
     */
    var dehazedTexture: Texture2D? = null
        private set

    fun process(inputTexture: Texture2D) {
        GlRenderTarget.execute {
            if (renderTarget == null) renderTarget = GlRenderTarget()

            // scale so that the longer side is 512 px
            val m = 512f
            var w = inputTexture.width
            var h = inputTexture.height
            // The ratio comes from the longer side. For example, 4000x3000 gives 0.128 and
            // 512x384, and 256x128 gives 2 and 512x256. toInt truncates, so 1000x333 gives
            // 512x170.
            val ratio = m / w.coerceAtLeast(h)
            w = (w * ratio).toInt()
            h = (h * ratio).toInt()

            // forEach returns Unit, which is non-null, so the elvis branch runs only when no pool
            // exists yet.
            textures?.run {
                forEach {
                    it.resize(w, h)
                }
            } ?: run {
                textures = arrayOf(
                    Texture2D(w, h),
                    Texture2D(w, h),
                    Texture2D(w, h),
                    Texture2D(w, h),
                    Texture2D(w, h),
                )
            }

            textures?.run {
                renderTarget?.attach(this[1], true)

                // denoising

                denoiseNlm1Shader?.draw {
                    inputTexture.bind(0)
                    it.setInt("texture", 0)
                    // These two passes take delta from the input's own width and height, not from
                    // w and h.
                    it.setFloat("delta", 1f / inputTexture.width)
                    it.setFloatArray("kernel", gaussKernel)
                }

                // The second denoise pass reads textures[1] from the first pass and writes
                // textures[0].
                renderTarget?.attach(this[0], true)

                denoiseNlm2Shader?.draw {
                    this[1].bind(0)
                    it.setInt("texture", 0)
                    it.setFloat("delta", 1f / inputTexture.height)
                    it.setFloatArray("kernel", gaussKernel)
                }

                denoisedTexture = this[0]

                // The dark channel runs in two passes: horizontal into textures[1], then vertical
                // into textures[3]. The spacing is 8 texels of the scaled size, for example 8f /
                // 512 = 0.015625.
                renderTarget?.attach(this[1], true)

                // dark channel
                darkChannel1Shader?.draw {
                    this[0].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(8f / w, 0f))
                }

                renderTarget?.attach(this[3], true)

                darkChannel2Shader?.draw {
                    this[1].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 8f / h))
                }

                // The mul pass writes its result from the denoised textures[0] into textures[2].
                renderTarget?.attach(this[2], true)

                mulShader?.draw {
                    this[0].bind(0)
                    it.setInt("texture", 0)
                }

                // Each blur runs horizontally into scratch textures[4] and then vertically into
                // its target. This pair leaves blurred textures[0] in textures[1], the next pair
                // leaves blurred textures[2] in textures[2], and the 48-step pair leaves blurred
                // textures[3] in textures[3].
                renderTarget?.attach(this[4], true)

                boxBlurShader?.draw {
                    this[0].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(1f / w * 8, 0f, 1f / w * 8, 0f))
                }

                renderTarget?.attach(this[1], true)

                boxBlurShader?.draw {
                    this[4].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 1f / h * 8, 0f, 1f / h * 8))
                }

                renderTarget?.attach(this[4], true)

                boxBlurShader?.draw {
                    this[2].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(1f / w * 8, 0f, 1f / w * 8, 0f))
                }

                renderTarget?.attach(this[2], true)

                boxBlurShader?.draw {
                    this[4].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 1f / h * 8, 0f, 1f / h * 8))
                }

                renderTarget?.attach(this[4], true)

                boxBlurShader?.draw {
                    this[3].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(1f / w * 48, 0f, 1f / w * 48, 0f))
                }

                renderTarget?.attach(this[3], true)

                boxBlurShader?.draw {
                    this[4].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 1f / h * 48, 0f, 1f / h * 48))
                }

                renderTarget?.attach(this[4], true)

                // computeA reads the three blurred textures through the uniforms mean_I, mean_II
                // and mean_p and writes textures[4].
                computeAShader?.draw {
                    this[1].bind(0)
                    this[2].bind(1)
                    this[3].bind(2)
                    it.setInt("mean_I", 0)
                    it.setInt("mean_II", 1)
                    it.setInt("mean_p", 2)
                }

                // computeB reads textures[4] as a, so it must follow computeA. It writes into
                // textures[2], whose contents computeA has already consumed.
                renderTarget?.attach(this[2], true)

                computeBShader?.draw {
                    this[1].bind(0)
                    this[3].bind(1)
                    this[4].bind(2)
                    it.setInt("mean_I", 0)
                    it.setInt("mean_p", 1)
                    it.setInt("a", 2)
                }

                // With 48-step spacing, textures[4] is blurred through scratch textures[1] back
                // into textures[4], then textures[2] is blurred through scratch textures[3] back
                // into textures[2].
                renderTarget?.attach(this[1], true)

                boxBlurShader?.draw {
                    this[4].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(1f / w * 48, 0f, 1f / w * 48, 0f))
                }

                renderTarget?.attach(this[4], true)

                boxBlurShader?.draw {
                    this[1].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 1f / h * 48, 0f, 1f / h * 48))
                }

                renderTarget?.attach(this[3], true)

                boxBlurShader?.draw {
                    this[2].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(1f / w * 48, 0f, 1f / w * 48, 0f))
                }

                renderTarget?.attach(this[2], true)

                boxBlurShader?.draw {
                    this[3].bind(0)
                    it.setInt("texture", 0)
                    it.setFloatArray("delta", floatArrayOf(0f, 1f / h * 48, 0f, 1f / h * 48))
                }

                // combine reads blurred a in textures[4], blurred b in textures[2] and the
                // denoised textures[0], and writes textures[1].
                renderTarget?.attach(this[1], true)

                // combine shader
                combineShader?.draw {
                    this[4].bind(0)
                    this[2].bind(1)
                    this[0].bind(2)
                    it.setInt("a", 0)
                    it.setInt("b", 1)
                    it.setInt("I", 2)
                }

                dehazedTexture = this[1]

                // Detaching only after the last pass keeps one attachment sequence for all passes.
                renderTarget?.detach()
            }
        }

        // The flag is set after execute returns, even if shaders were null and passes were
        // skipped.
        initialized = true
    }

    /**
     * After release, both results are null, and the next process call builds a new render target
     * and texture pool.
     */
    fun release() {
        textures?.forEach {
            it.release()
        }
        textures = null
        denoisedTexture = null
        dehazedTexture = null
        renderTarget?.release()
        renderTarget = null
        initialized = false
    }

    /**
     * Unlike release, this keeps the textures and render target, so the next process call reuses
     * them.
     */
    fun reset() {
        // The results are cleared because they reference pool textures that the next process call
        // overwrites.
        denoisedTexture = null
        dehazedTexture = null
        initialized = false
    }

    companion object {
        /**
         * Fifteen weights, symmetric around a centre value of 1, passed unchanged to both denoise
         * passes.
         */
        private val gaussKernel = floatArrayOf(
            0.03813332f, 0.09071794f, 0.18887559f, 0.34415376f, 0.5488116f, 0.7659283f,
            0.935507F, 1f, 0.935507F, 0.7659283f, 0.5488116f, 0.34415376f, 0.18887559f,
            0.09071794f, 0.03813332f
        )
    }
}
