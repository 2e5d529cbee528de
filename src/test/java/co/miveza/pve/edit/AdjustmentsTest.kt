/*
 * Checks how FilterV2.setToFilterWithIntensity writes slider values into an AdjustmentFilter at
 * intensity 0.5. A default FilterV2 must leave every listed uniform at the value a fresh filter
 * holds, and each set slider must land half way between that neutral value and its full effect, in
 * the uniform's own range.
 */
package co.miveza.pve.edit

import app.gfx.ShaderManager
import co.miveza.pve.edit.render.AdjustmentFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustmentsTest {

    /**
     * Reads the eight uniforms in a fixed order, so two filters compare as one list.
     */
    private fun AdjustmentFilter.values() = listOf(
        exposure, vignetteFeather, vignetteHighlights, vignetteSize, grainSize, grainHighlights, grainRoughness, highlightsHue)

    @Test
    fun halfIntensityLandsHalfWayFromTheFilterNeutralValues() {
        val untouched = AdjustmentFilter(ShaderManager())
        val neutral = untouched.values()

        val defaults = AdjustmentFilter(ShaderManager())
        FilterV2().setToFilterWithIntensity(defaults, 0.5f)
        assertEquals(neutral, defaults.values())

        val half = AdjustmentFilter(ShaderManager())
        FilterV2().apply {
            // Traced at half intensity: exposure 0.6 gives 0.3; feather -1 maps to 0, half way
            // from 0.5 is 0.25; grain size 1 maps to 1, half way from 0.25 is 0.625.
            exposure = 0.6
            vignette_feather = -1.0
            vignette_size = 0.0
            grain_size = 1.0
            highlights_hue = 0.25
        }.setToFilterWithIntensity(half, 0.5f)
        // Feather's slider -1..1 spans 0..1 around 0.5, grain size's 0..1 spans 0.25..1; the
        // toning hue is an angle and isn't scaled.
        assertEquals(listOf(0.3f, 0.25f, 0.5f, 0.5f, 0.625f, 0.25f, 0.5f, 0.25f), half.values())
    }
}
