package app.style

import network.model.ColorStyle

/**
 * Exposes the indicator style's spacing as Any? so the object fits the untyped selector slot.
 */
internal object IndicatorSpacingExtractor : Function1<ColorStyle, Any?> {

    override fun invoke(
        p1: ColorStyle,
    ): Any? = p1.spacing
}
