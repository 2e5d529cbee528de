package co.miveza.pve.utils

import android.content.Context
import kotlin.math.roundToInt

fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

fun dpToPx(context: Context, dp: Float): Int = dpToPx(dp, context)

@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Int = dpToPx(dp, this)

@JvmName("floatDpToPx")
fun Float.dpToPx(context: Context): Int = dpToPx(this, context)
