package app.style

import network.model.ColorStyle

/**
 * Exposes text untyped; the parameter name it does not change behaviour.
 */
internal object ColorStyleGExtractor : Function1<ColorStyle, Any?> {

    override fun invoke(
        it: ColorStyle,
    ): Any? = it.text
}
