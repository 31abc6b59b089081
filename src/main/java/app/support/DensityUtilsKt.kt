/*
 * Converts dp to whole pixels by scaling with the screen's horizontal physical dpi over 160; at
 * 320 xdpi, 10 dp gives 20 px.
 */
package app.support

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.round

fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = resources.displayMetrics
    return round(displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp).toInt()
}
