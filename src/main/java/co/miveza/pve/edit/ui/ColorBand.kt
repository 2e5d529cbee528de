/*
 * Gives one shared way to read and write the hue, luminance and saturation values of a FilterV2
 * for a single color, so a caller holding a ColorBand can edit any color's three values without
 * naming its fields. Each of the eight singleton subclasses binds the six abstract accessors to
 * that color's own trio of fields on the FilterV2 passed in. Each subclass also hands a color
 * resource id to the base constructor. The companion list gathers the eight singletons in a fixed
 * order, red through magenta, for callers that step over every band. The bands hold no values of
 * their own: every hue, luminance and saturation number lives in the FilterV2 instance.
 */
package co.miveza.pve.edit.ui

import co.miveza.pve.R
import co.miveza.pve.edit.FilterV2

/**
 * colorRes is the only value a band carries. Each subclass fixes it by passing its color resource
 * to this constructor.
 */
abstract class ColorBand protected constructor(val colorRes: Int) {
    /**
     * The getters return the field's current value from the given FilterV2 with no caching.
     * Reading after a set on the same instance returns the new value.
     */
    abstract fun getHue(filterV2: FilterV2): Double
    abstract fun getLuminance(filterV2: FilterV2): Double
    abstract fun getSaturation(filterV2: FilterV2): Double
    /**
     * The setters write straight into the FilterV2 argument and change it in place. There is no
     * clamping or range check here, so a value is stored exactly as passed and any limits must
     * come from the caller.
     */
    abstract fun setHue(filterV2: FilterV2, value: Double)
    abstract fun setLuminance(filterV2: FilterV2, value: Double)
    abstract fun setSaturation(filterV2: FilterV2, value: Double)

    /**
     * Maps to hue_red, luminance_red and saturation_red. Every later object follows this same
     * pattern with its own color's three fields.
     */
    object RedBand : ColorBand(R.color.red) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_red
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_red
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_red
        }

        // Only hue_red changes; the luminance and saturation of red, and every other color's
        // fields, are left as they were.
        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_red = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_red = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_red = value
        }
    }

    /**
     * Same pattern as RedBand, bound to the *_orange fields and the orange resource.
     */
    object OrangeBand : ColorBand(R.color.orange) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_orange
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_orange
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_orange
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_orange = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_orange = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_orange = value
        }
    }

    object YellowBand : ColorBand(R.color.yellow) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_yellow
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_yellow
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_yellow
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_yellow = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_yellow = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_yellow = value
        }
    }

    object GreenBand : ColorBand(R.color.green) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_green
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_green
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_green
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_green = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_green = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_green = value
        }
    }

    /**
     * Bound to the *_aqua fields, so aqua edits stay separate from both green and blue.
     */
    object AquaBand : ColorBand(R.color.aqua) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_aqua
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_aqua
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_aqua
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_aqua = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_aqua = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_aqua = value
        }
    }

    /**
     * Passes the blue_hsl resource rather than a plain blue one, while the accessors still use the
     * *_blue fields.
     */
    object BlueBand : ColorBand(R.color.blue_hsl) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_blue
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_blue
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_blue
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_blue = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_blue = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_blue = value
        }
    }

    /**
     * Like BlueBand, uses an *_hsl resource (purple_hsl) with the plain *_purple fields.
     */
    object PurpleBand : ColorBand(R.color.purple_hsl) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_purple
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_purple
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_purple
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_purple = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_purple = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_purple = value
        }
    }

    /**
     * Last band in the list. It maps to the *_magenta fields.
     */
    object MagentaBand : ColorBand(R.color.magenta) {
        override fun getHue(filterV2: FilterV2): Double {
            return filterV2.hue_magenta
        }

        override fun getLuminance(filterV2: FilterV2): Double {
            return filterV2.luminance_magenta
        }

        override fun getSaturation(filterV2: FilterV2): Double {
            return filterV2.saturation_magenta
        }

        override fun setHue(filterV2: FilterV2, value: Double) {
            filterV2.hue_magenta = value
        }

        override fun setLuminance(filterV2: FilterV2, value: Double) {
            filterV2.luminance_magenta = value
        }

        override fun setSaturation(filterV2: FilterV2, value: Double) {
            filterV2.saturation_magenta = value
        }
    }

    /**
     * The list is built once when the companion initializes and holds the same singleton
     * instances. An entry compares equal by identity to, for example, RedBand.
     */
    companion object {
        /**
         * Position matters to anyone indexing: index 0 is RedBand and index 7 is MagentaBand. This
         * follows the same color order, entry by entry, as HueSector.sectors.
         */
        val bands = listOf<ColorBand>(
                RedBand,
                OrangeBand,
                YellowBand,
                GreenBand,
                AquaBand,
                BlueBand,
                PurpleBand,
                MagentaBand
        )
    }

}
