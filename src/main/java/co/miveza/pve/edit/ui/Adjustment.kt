/*
 * Describes each photo-edit adjustment as a singleton that carries a name resource, an integer
 * range and a default, and reads its current value out of a FilterV2 as a Double. Most objects
 * return one FilterV2 field directly. The two hue objects rescale their field, and the three HSL
 * objects ask a ColorBand held in their mutable delegate. The companion object groups the
 * singletons into fixed, ordered lists, and the same object can appear in more than one list.
 */
package co.miveza.pve.edit.ui

import androidx.annotation.StringRes
import co.miveza.pve.R
import co.miveza.pve.edit.FilterV2

/**
 * minValue and maxValue describe the allowed range, but extractValue never clamps to it.
 * defaultValue is 0 for every object except VignetteSize. delegate is only read by the HSL objects
 * and is ignored by all the others.
 */
sealed class Adjustment(
    @StringRes val nameRes: Int,
    val minValue: Int,
    val maxValue: Int,
    val defaultValue: Int = 0,
    var delegate: ColorBand? = null
) {
    /**
     * Stays 0 unless an object's init block sets it. The tone-split objects set it so that entries
     * which share a name resource, such as the hue and saturation entries, can still be told
     * apart.
     */
    @StringRes
    var captionRes: Int = 0
    /**
     * Each override reads from the FilterV2 it is given and returns a Double. It does not check
     * the result against minValue or maxValue.
     */
    abstract fun extractValue(
        filterV2: FilterV2
    ): Double

    /**
     * Captioned as toning, and listed in both shadowAdjustments and highlightAdjustments. Both
     * groups therefore show the same singleton and read the same balance field.
     */
    object Balance : Adjustment(R.string.adjust_balance, -100, 100) {
        init {
            captionRes = R.string.adjust_toning
        }

        override fun extractValue(filterV2: FilterV2) = filterV2.balance
    }

    object Blacks : Adjustment(R.string.adjust_blacks, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.blacks
    }

    /**
     * Shown under the brightness name, but the value comes from the gamma field.
     */
    object Brightness : Adjustment(R.string.adjust_brightness, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.gamma
    }

    object Clarity : Adjustment(R.string.adjust_clarity, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.clarity
    }

    object Contrast : Adjustment(R.string.adjust_contrast, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.contrast
    }

    object Dehaze : Adjustment(R.string.adjust_dehaze, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.dehaze
    }

    /**
     * One-sided range of 0..100, as for the other denoise, grain and sharpen amounts that have no
     * negative direction.
     */
    object ColorDenoise : Adjustment(R.string.adjust_denoise_color, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.color_denoise
    }

    object LuminanceDenoise : Adjustment(R.string.adjust_denoise_luminance, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.luminance_denoise
    }

    object Diffuse : Adjustment(R.string.adjust_diffuse, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.diffuse
    }

    object Exposure : Adjustment(R.string.adjust_exposure, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.exposure
    }

    object Fringing : Adjustment(R.string.adjust_fringing, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.fringing
    }

    object FringingHue : Adjustment(R.string.adjust_hue, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.fringing_hue
    }

    object FringingRadius : Adjustment(R.string.adjust_size, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.fringing_radius
    }

    object GrainAmount : Adjustment(R.string.adjust_amount, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.grain_amount
    }

    object GrainHighlights : Adjustment(R.string.adjust_highlights, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.grain_highlights
    }

    object GrainRoughness : Adjustment(R.string.adjust_roughness, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.grain_roughness
    }

    object GrainSize : Adjustment(R.string.adjust_size, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.grain_size
    }

    object Highlights : Adjustment(R.string.adjust_highlights, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.highlights
    }

    /**
     * Range is in degrees, so the stored field is multiplied on read. For example, a stored 50
     * becomes 180.0 and a stored 100 becomes 360.0.
     */
    object HighlightsHue : Adjustment(R.string.adjust_hue, 0, 360) {
        init {
            captionRes = R.string.adjust_highlights
        }

        // Scales the 0..100 filter value to the 0..360 degree range.
        override fun extractValue(filterV2: FilterV2) = filterV2.highlights_hue * 3.6
    }

    object HighlightsSaturation : Adjustment(R.string.adjust_saturation, 0, 100) {
        init {
            captionRes = R.string.adjust_highlights
        }

        override fun extractValue(filterV2: FilterV2) = filterV2.highlights_saturation
    }

    /**
     * Because this is an object, its delegate is one shared slot that holds whatever ColorBand was
     * set last. The hue of the chosen band is returned, or 0.0 when no delegate has been set. The
     * delegate must be assigned before this is read to get a band-specific value.
     */
    object HueAdjustment : Adjustment(R.string.adjust_hue, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = delegate?.getHue(filterV2) ?: 0.0
    }

    /**
     * Works the same way as HueAdjustment, with its own delegate. Setting one HSL object's
     * delegate does not change the others.
     */
    object LuminanceAdjustment : Adjustment(R.string.adjust_luminance, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = delegate?.getLuminance(filterV2) ?: 0.0
    }

    object Invert : Adjustment(R.string.adjust_invert, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.invert.toDouble()
    }

    object Saturation : Adjustment(R.string.adjust_saturation, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.saturation
    }

    object SaturationAdjustment : Adjustment(R.string.adjust_saturation, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = delegate?.getSaturation(filterV2) ?: 0.0
    }

    /**
     * The only range wider than ±100, spanning -150..150.
     */
    object Shadows : Adjustment(R.string.adjust_shadows, -150, 150) {
        override fun extractValue(filterV2: FilterV2) = filterV2.shadows
    }

    /**
     * Captioned as shadows to set it apart from HighlightsHue, which uses the same name resource
     * and the same ×3.6 degree scaling.
     */
    object ShadowsHue : Adjustment(R.string.adjust_hue, 0, 360) {
        init {
            captionRes = R.string.adjust_shadows
        }

        // Scales the 0..100 filter value to the 0..360 degree range.
        override fun extractValue(filterV2: FilterV2) = filterV2.shadows_hue * 3.6
    }

    object ShadowsSaturation : Adjustment(R.string.adjust_saturation, 0, 100) {
        init {
            captionRes = R.string.adjust_shadows
        }

        override fun extractValue(filterV2: FilterV2) = filterV2.shadows_saturation
    }

    object Sharpen : Adjustment(R.string.adjust_sharpen, 0, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.sharpen
    }

    object Temperature : Adjustment(R.string.adjust_temperature, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.temperature
    }

    object Tint : Adjustment(R.string.adjust_tint, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.tint
    }

    object Vibrance : Adjustment(R.string.adjust_vibrance, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vibrance
    }

    object VignetteAmount : Adjustment(R.string.adjust_amount, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vignette_amount
    }

    object VignetteFeather : Adjustment(R.string.adjust_feather, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vignette_feather
    }

    object VignetteHighlights : Adjustment(R.string.adjust_highlights, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vignette_highlights
    }

    object VignetteRoundness : Adjustment(R.string.adjust_roundness, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vignette_roundness
    }

    /**
     * The fourth argument sets defaultValue to 100, the top of its range, while every other object
     * defaults to 0.
     */
    object VignetteSize : Adjustment(R.string.adjust_size, -100, 100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.vignette_size
    }

    object Whites : Adjustment(R.string.adjust_whites, -100, 100) {
        override fun extractValue(filterV2: FilterV2) = filterV2.whites
    }

    /**
     * Each list fixes which adjustments belong to a group and in what order they appear. The lists
     * hold the singletons themselves, so changing a delegate through any list affects every use of
     * that object.
     */
    companion object {
        val toneAdjustments = listOf(
            Exposure,
            Brightness,
            Contrast,
            Highlights,
            Shadows,
            Blacks,
            Whites
        )

        val colorAdjustments = listOf(
            Temperature,
            Tint,
            Vibrance,
            Saturation
        )

        /**
         * All three entries depend on a delegate, so reading this group with no ColorBand assigned
         * gives 0.0 for each of them.
         */
        val hslAdjustments = listOf(
            HueAdjustment,
            SaturationAdjustment,
            LuminanceAdjustment
        )

        /**
         * Balance ends both this list and highlightAdjustments, so the same object and its caption
         * appear in both groups.
         */
        val shadowAdjustments = listOf(
            ShadowsHue,
            ShadowsSaturation,
            Balance
        )

        val highlightAdjustments = listOf(
            HighlightsHue,
            HighlightsSaturation,
            Balance
        )

        val effects = listOf(
            Dehaze,
            Diffuse,
            Invert
        )

        val fringeAdjustments = listOf(
            Fringing,
            FringingHue,
            FringingRadius
        )

        val detailAdjustments = listOf(
            Clarity,
            Sharpen,
            LuminanceDenoise,
            ColorDenoise
        )

        val vignetteAdjustments = listOf(
            VignetteAmount,
            VignetteFeather,
            VignetteHighlights,
            VignetteSize,
            VignetteRoundness
        )

        /**
         * GrainHighlights reuses the highlights name resource that Highlights and
         * VignetteHighlights also use, but it reads a separate field with a 0..100 range.
         */
        val grainAdjustments = listOf(
            GrainAmount,
            GrainHighlights,
            GrainSize,
            GrainRoughness
        )
    }
}
