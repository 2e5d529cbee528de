/*
 * Checks the lookup tables that the curve and HSL editors build. A helper reads one unsigned
 * channel of a texel from the four-byte-per-texel buffer, and each test compares chosen texels
 * with worked values.
 */
package co.miveza.pve.edit.render

import co.miveza.pve.edit.render.hsl.Hsl
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import spline.SplineCurves

@RunWith(RobolectricTestRunner::class)
class LookupTablesTest {

    /**
     * Masking with 0xFF turns the signed byte into 0..255.
     */
    private fun ByteBuffer.channel(texel: Int, channel: Int) = get(texel * 4 + channel).toInt() and 0xFF

    @Test
    fun straightCurvesKeepEveryLevelUpToTheLastKnot() {
        val lookup = SplineCurves().lookup()
        // A default curve maps each level to itself on R, and B reaches 255 at the last texel.
        assertEquals(listOf(0, 128, 255), listOf(0, 128, 255).map { lookup.channel(it, 0) })
        assertEquals(255, lookup.channel(255, 2))
    }

    @Test
    fun hslBandsBlendTowardTheirNeighboursAroundTheWheel() {
        val hsl = Hsl()
        hsl.setBand(0, 0f, 1f, 0f)
        val lookup = hsl.lookup()
        // Saturation is G: full at red (0°), half-way to orange (30°) at 15°, three quarters from
        // magenta (300°) at 345°, and untouched from orange on.
        assertEquals(listOf(255, 191, 223, 128, 128), listOf(0, 15, 345, 30, 200).map { lookup.channel(it, 1) })
        // R stays at 128, the same value G keeps where the band has no effect, so this band
        // changes saturation only.
        assertEquals(128, lookup.channel(0, 0))
    }
}
