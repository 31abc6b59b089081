/*
 * Applies placement view data to Android views: padding, text, plain backgrounds, and rounded
 * backgrounds with borders. Sizes are converted from dp to pixels with the view's display metrics.
 * Colours come from maps keyed by UI mode and are picked by colorFor, which falls back to the
 * light entry and passes parse failures to the caller's handler instead of throwing. The JvmName
 * sets the class name Java callers see to ViewUtilsKt.
 */
@file:JvmName("ViewUtilsKt")

package com.raltetia.roktsdk.internal.util

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.raltetia.roktsdk.internal.viewdata.BoundingBox
import com.raltetia.roktsdk.internal.viewdata.TextViewData
import kotlin.math.roundToInt

private const val LIGHT_MODE = 0
private const val DARK_MODE = 1

/**
 * Rounds to the nearest pixel; for example, 10dp at density 2.75 is 27.5, which becomes 28px.
 */
private fun View.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()

/**
 * The colour for the view's current UI mode (falling back to the light one); null when the map
 * has none. A colour that can't be parsed goes to [errorHandler].
 */
private fun View.colorFor(colorMap: Map<Int, String>?, errorHandler: (Exception) -> Unit): Int? {
    // Only a night-mode value of yes counts as dark; "no" and "undefined" both count as light.
    val isDark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES
    // For example, in dark mode with only a light entry, the light colour is used. A null map, or
    // a map with neither key, returns null without calling errorHandler.
    val value = colorMap?.get(if (isDark) DARK_MODE else LIGHT_MODE) ?: colorMap?.get(LIGHT_MODE) ?: return null
    return try {
        // parseColor accepts #RRGGBB, #AARRGGBB and named colours, and throws
        // IllegalArgumentException for anything else.
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        errorHandler(e)
        null
    }
}

fun setPaddingDp(view: View, padding: BoundingBox) {
    view.setPaddingRelative(
        view.dpToPx(padding.start.toFloat()),
        view.dpToPx(padding.top.toFloat()),
        view.dpToPx(padding.end.toFloat()),
        view.dpToPx(padding.bottom.toFloat()),
    )
}

fun setTextViewData(textView: TextView, textViewData: TextViewData?, errorHandler: (Exception) -> Unit) {
    // The text is always set, and becomes empty when the data or its text is absent. The text
    // colour is left unchanged when no colour resolves.
    textView.text = textViewData?.text.orEmpty()
    textView.colorFor(textViewData?.textColor, errorHandler)?.let(textView::setTextColor)
}

fun setBackgroundColorMap(view: View, colorMap: Map<Int, String>?, errorHandler: (Exception) -> Unit) {
    // When no colour resolves, the view keeps its current background.
    view.colorFor(colorMap, errorHandler)?.let(view::setBackgroundColor)
}

fun setBackgroundColorMapRounded(
    view: View,
    colorMap: Map<Int, String>?,
    cornerRadius: Int,
    errorHandler: (Exception) -> Unit,
) {
    // A zero thickness and no border colours mean no stroke is set.
    setBackgroundColorMapWithBorderAndCorner(view, colorMap, cornerRadius.toFloat(), 0f, null, errorHandler)
}

/** Sizes are in dp. */
fun setBackgroundColorMapWithBorderAndCorner(
    view: View,
    colorMap: Map<Int, String>?,
    cornerRadius: Float,
    borderThickness: Float,
    borderColorMap: Map<Int, String>?,
    errorHandler: (Exception) -> Unit,
) {
    // Replaces any existing background; a fill colour that doesn't resolve becomes transparent.
    view.background = GradientDrawable().apply {
        setColor(view.colorFor(colorMap, errorHandler) ?: Color.TRANSPARENT)
        this.cornerRadius = view.dpToPx(cornerRadius).toFloat()
        // A stroke is added only when a border colour resolves.
        view.colorFor(borderColorMap, errorHandler)?.let { setStroke(view.dpToPx(borderThickness), it) }
    }
}
