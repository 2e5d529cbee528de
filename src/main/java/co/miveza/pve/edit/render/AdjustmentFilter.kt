/*
 * Holds a full set of photo adjustment values and draws them in one pass of an adjustments shader,
 * after a dehaze and denoise pipeline has prepared extra textures from the input. applyFilter and
 * applyAdjustments copy values in through an adjustments object and set enabled. render runs the
 * pipeline at most once per such call, clears enabled, then binds every texture and uploads every
 * value as a uniform. reset restores the declared defaults. Curve, HSL, lookup and grain textures
 * come from owned helper objects, which release frees together with the cached blank texture.
 */
package co.miveza.pve.edit.render

import app.dehaze.DehazeFilter
import app.gfx.GlBindings
import app.gfx.LayerShader
import gfx.Matrix3
import app.gfx.Matrix4
import app.gfx.ShaderProvider
import co.miveza.pve.edit.BasicAdjustments
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.edit.render.hsl.Hsl
import co.miveza.pve.gl.utils.Texture2D
import grain.GrainTextureCache
import lut.LutTexture
import spline.SplineCurves

class AdjustmentFilter(shadersProvider: ShaderProvider): EditFilter {
    companion object {
        private const val TAG = "AdjustmentFilter"
    }

    /**
     * When true, render resets the pipeline and sends zero for highlights, shadows, both denoise
     * amounts, dehaze and diffuse, while every other value is still applied; reset leaves it
     * unchanged.
     */
    var bypassed = false
    /**
     * Set by applyAdjustments and reset and cleared at the end of every render, so the pipeline
     * can process the input only on the first render after one of those calls.
     */
    override var enabled = false
    /**
     * Must be true, with bypassed false, for render to run the pipeline; otherwise the pipeline is
     * reset on every frame. Within this class only reset writes it, clearing it.
     */
    var dirty = false

    val curves: SplineCurves
    val hsl: Hsl

    /**
     * Created on first use by blankTexture, then freed and cleared by release, so a later render
     * creates it again.
     */
    private var cachedBlankTexture: Texture2D? = null

    val lut: LutTexture
    val grain: GrainTextureCache

    var pipeline: DehazeFilter

    private val shader: LayerShader?

    var sharpen = 0f
    var colorDenoise = 0f
    var luminanceDenoise = 0f
    var diffuse = 0f
    var clarity = 0f
    var dehaze = 0f

    var whites = 0f
    var blacks = 0f
    var shadows = 0f
    var highlights = 0f
    var exposure = 0f
    var gamma = 0f

    var temperature = 0f
    var tint = 0f
    var contrast = 0f
    var saturation = 0f
    var vibrance = 0f

    var highlightsHue = 0f
    var highlightsSaturation = 0f
    var shadowsHue = 0f
    var shadowsSaturation = 0f
    var balance = 0f

    /**
     * These non-zero defaults, like those of the grain fields, textureScale, vignetteCenter and
     * crop, are the values reset restores, so a changed default must be changed in both places.
     */
    var vignetteFeather = 0.5f
    var vignetteAmount = 0f
    var vignetteHighlights = 0.5f
    var vignetteRoundness = 0f
    var vignetteSize = 1f

    var offset = 0f
    var invert = 0f

    var grainSize = 0.25f
    var grainAmount = 0f
    var grainHighlights = 0.25f
    var grainRoughness = 0.5f

    var distortionAmount = 0f
    var distortionHorizontal = 0f
    var distortionVertical = 0f

    var textureScale = 1f

    /**
     * render uploads both arrays as they are; reset replaces them with new arrays rather than
     * writing into the old ones.
     */
    var vignetteCenter = floatArrayOf(0.5f, 0.5f)
    var crop = floatArrayOf(0f, 0f, 1f, 1f)

    var rotationMatrix: Matrix4 = Matrix4.identity()
    var distortionMatrix: Matrix3 = Matrix3.identity()
    var mvpMatrix: Matrix4 = Matrix4.identity()

    override fun applyFilter(filterV2: FilterV2) {
        // FilterV2 is passed as the BasicAdjustments, with its intensity converted to Float;
        // applyAdjustments does not use the id.
        applyAdjustments(filterV2, filterV2.filterIntensity.toFloat(), filterV2.id)
    }

    override fun render(inputTexture: Texture2D) {
        // Three outcomes: bypassed or clean resets the pipeline, dirty and enabled processes the
        // input, and dirty but not enabled keeps the results of the last processing.
        if (this.bypassed || !this.dirty) {
            this.pipeline.reset()
        } else if (this.dirty && this.enabled) {
            this.pipeline.process(inputTexture)
        }
        // Clearing enabled here limits processing to one render per applyAdjustments or reset;
        // later frames reuse the denoised and dehazed textures until enabled is set again.
        this.setEnabledFlag(false)
        // A null shader skips all texture binding, uniform setup and the draw into the bound
        // target.
        this.shader?.draw { shader ->
            val originalTexture: Texture2D = this.blankTexture
            val lookupTexture = this.lut.getTexture()
            val curveTexture = this.curves.texture
            val denoiseTexture = this.pipeline.denoisedTexture
            val dehazeTexture = this.pipeline.dehazedTexture
            val hslTexture = this.hsl.texture
            val grainTexture = this.grain.grainTexture
            // texture units are handed out in order; missing textures share one unit bound to the blank texture
            var idx = 0

            inputTexture.bind(idx);
            shader.setInt("texture", idx)
            idx++

            var originalTextureIdx = -1
            // When the pipeline is initialized, the original sampler reads the input on unit 0;
            // otherwise it reads the blank texture, whose unit is remembered so later fallbacks
            // can reuse it.
            if (this.pipeline.isInitialized) {
                shader.setInt("originalTexture", 0);
            } else {
                originalTexture.bind(idx)
                shader.setInt("originalTexture", idx);
                originalTextureIdx = idx
                idx++
            }

            lookupTexture?.let {
                it.bind(idx)
                shader.setInt("lookupTexture", idx);
                idx++
            }
            // Without a lookup table the sampler still needs a bound texture, so it shares the
            // blank texture's unit, binding it only if no earlier step did; render_lut below is
            // false in this case.
            if (lookupTexture == null) {
                if (originalTextureIdx < 0) {
                    originalTexture.bind(idx)
                    originalTextureIdx = idx;
                    idx++
                }
                shader.setInt("lookupTexture", originalTextureIdx);
            }

            curveTexture.bind(idx)
            shader.setInt("curvesTexture", idx)
            idx++

            denoiseTexture?.let {
                it.bind(idx)
                shader.setInt("denoiseTexture", idx)
                idx++
            }
            // Same fallback as for the lookup table. For example, with the pipeline initialized,
            // no lookup table and both pipeline textures present, the units are input 0, blank 1,
            // curves 2, denoise 3, dehaze 4, HSL 5 and grain 6.
            if (denoiseTexture == null) {
                if (originalTextureIdx < 0) {
                    originalTexture.bind(idx)
                    originalTextureIdx = idx
                    idx++
                }
                shader.setInt("denoiseTexture", originalTextureIdx)
            }

            dehazeTexture?.let {
                it.bind(idx)
                shader.setInt("dehazeTexture", idx)
                idx++
            }
            if (dehazeTexture == null) {
                if (originalTextureIdx < 0) {
                    originalTexture.bind(idx)
                    originalTextureIdx = idx
                    idx++
                }
                shader.setInt("dehazeTexture", originalTextureIdx)
            }

            hslTexture.bind(idx)
            shader.setInt("hslTexture", idx)
            idx++

            grainTexture.bindWithParams( idx, GlBindings.linear, GlBindings.linear, GlBindings.repeat, GlBindings.repeat)
            // Grain takes the last unit, bound just above with linear filtering and repeat
            // wrapping, and idx is not advanced. The most units ever used is eight, 0 to 7, when
            // the pipeline is not initialized and every optional texture exists.
            shader.setInt("grainTexture", idx)

            shader.setFloat("distortion_amount", distortionAmount)
            shader.setFloat("distortion_horizontal", distortionHorizontal)
            shader.setFloat("distortion_vertical", distortionVertical)
            shader.setFloat("lookup_intensity", this.lut.intensity)

            shader.setBoolean("render_lut", lookupTexture != null)

            shader.setFloatArray("textureSize",
                floatArrayOf(inputTexture.width.toFloat(), inputTexture.height.toFloat()))

            shader.setFloat("textureScale", this.textureScale)
            shader.setFloat("lutSize", this.lut.cubeSize.toFloat())

            shader.setMatrix("rotationMatrix", this.rotationMatrix)
            shader.setMatrix3("distortionMatrix", this.distortionMatrix)

            shader.setBoolean("only_lut", false)
            shader.setBoolean("flipY", false)

            if (!this.bypassed) {
                shader.setFloat("highlights", this.highlights)
                shader.setFloat("shadows", this.shadows)
                shader.setFloat("color_denoise", this.colorDenoise)
                shader.setFloat("luminance_denoise", this.luminanceDenoise)
                shader.setFloat("dehaze", this.dehaze)
                shader.setFloat("diffuse", this.diffuse)
            } else {
                shader.setFloat("highlights", 0f)
                shader.setFloat("shadows", 0f)
                shader.setFloat("color_denoise", 0f)
                shader.setFloat("luminance_denoise", 0f)
                shader.setFloat("dehaze", 0f)
                shader.setFloat("diffuse", 0f)
            }

            shader.setFloat("sharpen", this.sharpen)
            shader.setFloat("clarity", this.clarity)
            shader.setFloat("whites", this.whites)
            shader.setFloat("blacks", this.blacks)
            shader.setFloat("exposure", this.exposure)
            shader.setFloat("gamma", this.gamma)
            shader.setFloat("offset", this.offset)

            shader.setFloat("temperature", this.temperature)
            shader.setFloat("tint", this.tint)
            shader.setFloat("contrast", this.contrast)
            shader.setFloat("saturation", this.saturation)
            shader.setFloat("vibrance", this.vibrance)

            shader.setFloat("highlights_hue", this.highlightsHue)
            shader.setFloat("highlights_saturation", this.highlightsSaturation)
            shader.setFloat("shadows_hue", this.shadowsHue)
            shader.setFloat("shadows_saturation", this.shadowsSaturation)
            shader.setFloat("balance", this.balance)

            shader.setFloat("vignette_feather", this.vignetteFeather)
            shader.setFloat("vignette_amount", this.vignetteAmount)
            shader.setFloat("vignette_highlights", this.vignetteHighlights)
            shader.setFloat("vignette_roundness", this.vignetteRoundness)
            shader.setFloat("vignette_size", this.vignetteSize)
            shader.setFloatArray("vignette_center", this.vignetteCenter)

            shader.setFloat("invert", this.invert)

            shader.setFloat("grain_highlights", this.grainHighlights)
            shader.setFloat("grain_amount", this.grainAmount)
            shader.setFloat("grain_size", this.grainSize)
            shader.setFloat("grain_roughness", this.grainRoughness)

            // Curves and HSL rendering are always switched on here, just as only_lut and flipY
            // above are always off.
            shader.setBoolean("render_curves", true)
            shader.setBoolean("render_hsl", true)

            shader.setFloatArray("crop", this.crop)

            shader.setFloatArray("grainTextureSize",
                floatArrayOf(grainTexture.width.toFloat(), grainTexture.height.toFloat()))

            shader.setMatrix("mvpMatrix", this.mvpMatrix)
        }
    }

    override fun applyAdjustments(adjustments: BasicAdjustments, intensity: Float, id: String) {
        // The adjustments object writes its values into this filter through
        // setToFilterWithIntensity, given the intensity; enabled is then set so the next dirty
        // render processes the input.
        adjustments.setToFilterWithIntensity(this, intensity)
        setEnabledFlag(true)
    }

    override fun setEnabledFlag(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Frees the blank texture, each helper's texture resources and the pipeline; the shader is not
     * released here, and only the blank texture reference is cleared.
     */
    override fun release() {
        this.cachedBlankTexture?.let {
            it.release();
        }
        this.cachedBlankTexture = null
        this.curves.release()
        this.hsl.release()
        this.lut.releaseTexture()
        this.grain.releaseTexture()
        this.pipeline.release()
    }

    /**
     * Restores the declared defaults, resets curves, HSL and the pipeline, and clears the lookup
     * cube; bypassed is not touched. Because dirty ends false, the next render resets the pipeline
     * instead of processing, even though enabled is true.
     */
    override fun reset() {
        this.sharpen = 0f
        this.colorDenoise = 0f
        this.luminanceDenoise = 0f
        this.diffuse = 0f
        this.clarity = 0f
        this.dehaze = 0f

        this.whites = 0f
        this.blacks = 0f
        this.shadows = 0f
        this.highlights = 0f
        this.exposure = 0f
        this.gamma = 0f

        this.temperature = 0f
        this.tint = 0f
        this.contrast = 0f
        this.saturation = 0f
        this.vibrance = 0f

        this.highlightsHue = 0f
        this.highlightsSaturation = 0f
        this.shadowsHue = 0f
        this.shadowsSaturation = 0f
        this.balance = 0f

        this.vignetteFeather = 0.5f
        this.vignetteAmount = 0f
        this.vignetteHighlights = 0.5f
        this.vignetteRoundness = 0.0f
        this.vignetteSize = 1f

        this.offset = 0f
        this.invert = 0f

        this.grainSize = 0.25f
        this.grainAmount = 0f
        this.grainHighlights = 0.25f
        this.grainRoughness = 0.5f

        this.textureScale = 1f

        this.distortionAmount = 0f
        this.distortionHorizontal = 0f
        this.distortionVertical = 0f

        this.vignetteCenter = floatArrayOf(0.5f, 0.5f)

        this.crop = floatArrayOf(0f, 0f, 1f, 1f)

        this.rotationMatrix = Matrix4.identity()

        this.distortionMatrix = Matrix3.identity()

        this.mvpMatrix = Matrix4.identity()

        this.curves.reset()
        this.hsl.reset()
        this.lut.clearCube()

        this.pipeline.reset()

        this.dirty = false
        this.setEnabledFlag(true)
    }

    /**
     * Built once and cached, then shared by every sampler in a render that has no texture of its
     * own.
     */
    private val blankTexture: Texture2D
        get() {
            if (null == this.cachedBlankTexture) {
                this.cachedBlankTexture = Texture2D.fromColor(1, 1, 0f, 0f, 0f, 0f)
            }
            return this.cachedBlankTexture!!
        }

    /**
     * The same provider builds the dehaze pipeline and supplies the adjustments shader under a
     * fixed key.
     */
    init {
        this.curves = SplineCurves()
        this.hsl = Hsl()
        this.lut = LutTexture()
        this.grain = GrainTextureCache()
        this.pipeline = DehazeFilter(shadersProvider)
        this.shader = shadersProvider.get("Adjustments-05C8CF1C-1FD1-4FF6-8D81-359F43E41CE0");
    }
}
