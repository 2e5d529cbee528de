package co.miveza.pve.edit

import co.miveza.pve.edit.render.AdjustmentFilter

/**
 * The adjustment values of a filter, each at 1/100 of its slider's scale (slider 50 is 0.5), and
 * the strength with which the filter is applied.
 */
open class BasicAdjustments {
    var exposure = 0.0
    var gamma = 0.0
    var contrast = 0.0
    var highlights = 0.0
    var shadows = 0.0
    var blacks = 0.0
    var whites = 0.0

    var temperature = 0.0
    var tint = 0.0
    var vibrance = 0.0
    var saturation = 0.0

    var clarity = 0.0
    var dehaze = 0.0
    var sharpen = 0.0
    var color_denoise = 0.0
    var luminance_denoise = 0.0
    var diffuse = 0.0
    var invert = 0

    var fringing = 0.0
    var fringing_hue = 0.0
    var fringing_radius = 0.0

    var grain_amount = 0.0
    var grain_highlights = 0.0
    var grain_roughness = 0.0
    var grain_size = 0.0

    var highlights_hue = 0.0
    var highlights_saturation = 0.0
    var shadows_hue = 0.0
    var shadows_saturation = 0.0
    var balance = 0.0

    var vignette_amount = 0.0
    var vignette_feather = 0.0
    var vignette_highlights = 0.0
    var vignette_roundness = 0.0
    var vignette_size = 1.0

    var hue_red = 0.0
    var hue_orange = 0.0
    var hue_yellow = 0.0
    var hue_green = 0.0
    var hue_aqua = 0.0
    var hue_blue = 0.0
    var hue_purple = 0.0
    var hue_magenta = 0.0
    var saturation_red = 0.0
    var saturation_orange = 0.0
    var saturation_yellow = 0.0
    var saturation_green = 0.0
    var saturation_aqua = 0.0
    var saturation_blue = 0.0
    var saturation_purple = 0.0
    var saturation_magenta = 0.0
    var luminance_red = 0.0
    var luminance_orange = 0.0
    var luminance_yellow = 0.0
    var luminance_green = 0.0
    var luminance_aqua = 0.0
    var luminance_blue = 0.0
    var luminance_purple = 0.0
    var luminance_magenta = 0.0

    var filterIntensity = 1f

    /**
     * Copies the values onto the filter's, on the filter's scales: each lands between the filter's
     * neutral value (intensity 0) and its own (intensity 1). The filter's vignette feather and
     * highlights and grain roughness are 0.5 at neutral and its grain size and highlights 0.25;
     * the slider's range maps onto the rest of 0..1 from there. The toning hues are angles, not
     * strengths, and are copied as they are. Fringing has no place in the filter.
     */
    fun setToFilterWithIntensity(filter: AdjustmentFilter, intensity: Float) {
        fun scaled(value: Double, neutral: Float = 0f, range: Float = 1f) =
            neutral + value.toFloat() * range * intensity

        filter.exposure = scaled(exposure)
        filter.gamma = scaled(gamma)
        filter.contrast = scaled(contrast)
        filter.highlights = scaled(highlights)
        filter.shadows = scaled(shadows)
        filter.blacks = scaled(blacks)
        filter.whites = scaled(whites)

        filter.temperature = scaled(temperature)
        filter.tint = scaled(tint)
        filter.vibrance = scaled(vibrance)
        filter.saturation = scaled(saturation)

        filter.clarity = scaled(clarity)
        filter.dehaze = scaled(dehaze)
        filter.sharpen = scaled(sharpen)
        filter.colorDenoise = scaled(color_denoise)
        filter.luminanceDenoise = scaled(luminance_denoise)
        filter.diffuse = scaled(diffuse)
        filter.invert = scaled(invert.toDouble())

        filter.grainAmount = scaled(grain_amount)
        filter.grainHighlights = scaled(grain_highlights, 0.25f, 0.75f)
        filter.grainRoughness = scaled(grain_roughness, 0.5f, 0.5f)
        filter.grainSize = scaled(grain_size, 0.25f, 0.75f)

        filter.highlightsHue = highlights_hue.toFloat()
        filter.highlightsSaturation = scaled(highlights_saturation)
        filter.shadowsHue = shadows_hue.toFloat()
        filter.shadowsSaturation = scaled(shadows_saturation)
        filter.balance = scaled(balance)

        filter.vignetteAmount = scaled(vignette_amount)
        filter.vignetteFeather = scaled(vignette_feather, 0.5f, 0.5f)
        filter.vignetteHighlights = scaled(vignette_highlights, 0.5f, 0.5f)
        filter.vignetteRoundness = scaled(vignette_roundness)
        // Neutral is the full size, 1, as the slider's default.
        filter.vignetteSize = 1f + (vignette_size.toFloat() - 1f) * intensity

        val hues = doubleArrayOf(hue_red, hue_orange, hue_yellow, hue_green, hue_aqua, hue_blue, hue_purple, hue_magenta)
        val saturations = doubleArrayOf(
            saturation_red, saturation_orange, saturation_yellow, saturation_green,
            saturation_aqua, saturation_blue, saturation_purple, saturation_magenta,
        )
        val luminances = doubleArrayOf(
            luminance_red, luminance_orange, luminance_yellow, luminance_green,
            luminance_aqua, luminance_blue, luminance_purple, luminance_magenta,
        )
        for (band in hues.indices) {
            filter.hsl.setBand(band, scaled(hues[band]), scaled(saturations[band]), scaled(luminances[band]))
        }
    }

    /**
     * As above, onto the GL filter's values; its dehaze and denoise passes run again at its next
     * draw.
     */
    fun setToFilterWithIntensity(filter: AdjustmentsFilter, intensity: Float) {
        filter.adjustmentFilter.applyAdjustments(this, intensity, "")
        filter.adjustmentFilter.dirty = true
    }
}

typealias Adjustments = BasicAdjustments
