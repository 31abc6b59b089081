/*
 * Converts between dp and pixels and gives a density multiplier, all measured against a 160 dpi
 * baseline from the context's display metrics.
 */
package com.garsatia.threeDS2.main.common.utils

import android.content.Context
import kotlin.math.round

internal object ScreenUtils {
    @JvmStatic
    fun getScreenDensity(context: Context): Int {
        val densityDpi = context.resources.displayMetrics.densityDpi
        val baseDpi = 160
        // Integer division truncates: 480 dpi gives 3, but 240 dpi gives 1 rather than 1.5.
        return densityDpi / baseDpi
    }

    /**
     * Converts dp (device independent pixels) to actual pixels
     */
    @JvmStatic
    fun convertDpToPx(context: Context, dp: Int): Int {
        val baseDensity = BASE_DENSITY
        val xdpi = context.resources.displayMetrics.xdpi
        // Uses the physical horizontal xdpi instead of the density bucket, e.g. xdpi 320 turns 10
        // dp into 20 px.
        return round(xdpi / baseDensity * dp).toInt()
    }

    /**
     * Converts pixels to dp (device independent pixels)
     */
    @JvmStatic
    fun convertPxToDp(context: Context, pixels: Int): Int {
        return round(BASE_DENSITY / context.resources.displayMetrics.xdpi * pixels).toInt()
    }

    private const val BASE_DENSITY = 160f
}
