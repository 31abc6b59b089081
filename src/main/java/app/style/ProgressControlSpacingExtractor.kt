/*
 * Selects the spacing of a progress-control style and returns it untyped as Any?.
 */
package app.style

import network.model.ProgressControlStyle

internal object ProgressControlSpacingExtractor : Function1<ProgressControlStyle, Any?> {

    override fun invoke(
        p1: ProgressControlStyle,
    ): Any? = p1.spacing
}
