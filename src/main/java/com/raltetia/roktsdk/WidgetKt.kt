@file:JvmName("WidgetKt")

package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import io.ColorMode
import kotlin.math.roundToInt

// Convert dp to pixels
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics,
    ).roundToInt()

/**
 * Measures and lays out a view with unspecified height while keeping its width fixed.
 */
internal fun View.measureUnspecifiedAndLayout() {
    // Width is pinned to the last measured width. Height is UNSPECIFIED, so the view reports its
    // full content height and measuredHeight acts only as a hint.
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED),
    )

    // Lays out at the current bounds, so the frame keeps its old height even if the new measured
    // height differs.
    layout(left, top, right, bottom)
}

/**
 * Converts a pixel value to density-independent pixels (dp).
 *
 * This function uses the system's display metrics to convert the given pixel value to dp.
 *
 * @receiver The pixel value to be converted.
 * @return The equivalent value in dp.
 */
internal fun Int.pxToDp() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Sets the margins of a view in density-independent pixels (dp).
 *
 * This function sets the margins of a view based on the provided start, top, end, and bottom values in dp.
 * It converts the dp values to pixels before applying them as margins.
 *
 * @param start The start margin in dp.
 * @param top The top margin in dp.
 * @param end The end margin in dp.
 * @param bottom The bottom margin in dp.
 */
@Suppress("MagicNumber")
fun View.setMarginDp(
    start: Int,
    top: Int,
    end: Int,
    bottom: Int,
) {
    // Views whose params are not MarginLayoutParams are left unchanged.
    val layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams) ?: return
    layoutParams.marginStart = start.dpToPx(this.context)
    layoutParams.topMargin = top.dpToPx(this.context)
    layoutParams.marginEnd = end.dpToPx(this.context)
    layoutParams.bottomMargin = bottom.dpToPx(this.context)
    // Reassigning layoutParams requests a new layout so the margins take effect.
    this.layoutParams = layoutParams
}

/**
 * Null and any other mode fall back to SYSTEM.
 */
fun transformColorMode(colorMode: ColorMode?): core.ColorMode =
    when (colorMode) {
        ColorMode.LIGHT -> core.ColorMode.LIGHT
        ColorMode.DARK -> core.ColorMode.DARK
        else -> core.ColorMode.SYSTEM
    }
