package app.style

import network.model.ColorStyle

/**
 * Exposes the indicator style's text untyped for use as a generic selector.
 */
internal object IndicatorTextExtractor : Function1<ColorStyle, Any?> {

    override fun invoke(
        p1: ColorStyle,
    ): Any? = p1.text
}
