/*
 * Acts as a function value that a CSS builder invokes to fill in rgba arguments, appending
 * CssValues in red, green, blue, alpha order.
 */
package color

import css.CssValue
import css.CssValue.CssBuilderScope
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Appends the red, green and blue components of [color] and the given [alpha] to the rgba arguments.
 */
class ColorRgbaLambda(
    @JvmField val color: Int,
    @JvmField val alpha: Double,
) : (CssBuilderScope) -> Unit {
    override fun invoke(p1: CssBuilderScope) {
        with(p1) {
            values.add((CssValue((color shr 16) and 0xff)))
            values.add(CssValue((color shr 8) and 0xff))
            values.add(CssValue(color and 0xff))

            values.add(
                CssValue(
                    (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
                        applyPattern("#.########")
                    }.format(
                        alpha
                    ).toDouble()
                )
            )
        }
    }
}
