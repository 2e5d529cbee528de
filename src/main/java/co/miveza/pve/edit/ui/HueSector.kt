/*
 * Describes eight fixed hue positions, each pairing a color resource with a whole-number angle in
 * degrees. They are listed in the same red-to-magenta order as ColorBand.bands.
 */
package co.miveza.pve.edit.ui

import co.miveza.pve.R

abstract class HueSector protected constructor(val colorRes: Int, val hueDegrees: Int) {
    /**
     * Divides the degrees by 100.0, so BlueSector's 240 gives 2.4, YellowSector's 50 gives 0.5 and
     * RedSector's 0 gives 0.0.
     */
    val hueRatio: Double
        get() = hueDegrees / 100.0
    /**
     * Fixed at 0.5 for every sector. The getter is final and ignores hueDegrees.
     */
    val defaultValue: Double
        get() = 0.5

    object RedSector : HueSector(R.color.red, 0)

    object OrangeSector : HueSector(R.color.orange, 30)

    object YellowSector : HueSector(R.color.yellow, 50)

    object GreenSector : HueSector(R.color.green, 90)

    object AquaSector : HueSector(R.color.aqua, 180)

    object BlueSector : HueSector(R.color.blue_hsl, 240)

    object PurpleSector : HueSector(R.color.purple_hsl, 270)

    object MagentaSector : HueSector(R.color.magenta, 300)

    companion object {
        val sectors = listOf<HueSector>(
                RedSector,
                OrangeSector,
                YellowSector,
                GreenSector,
                AquaSector,
                BlueSector,
                PurpleSector,
                MagentaSector
        )
    }

}
