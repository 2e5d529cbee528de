/*
 * Converts dp to pixels by display density, rounding to nearest: 10 dp at density 2.75 gives 28.
 */
package co.miveza.pve.utils

import android.content.Context
import kotlin.math.roundToInt

fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
