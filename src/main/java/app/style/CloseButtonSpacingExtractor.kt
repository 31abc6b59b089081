/*
 * Selects the spacing of close-button styles and returns it untyped as Any?.
 */
package app.style

import network.model.CloseButtonStyles

internal object CloseButtonSpacingExtractor : Function1<CloseButtonStyles, Any?> {

    override fun invoke(
        p1: CloseButtonStyles,
    ): Any? = p1.spacing
}
