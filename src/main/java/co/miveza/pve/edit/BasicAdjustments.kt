package co.miveza.pve.edit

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
}

typealias Adjustments = BasicAdjustments
