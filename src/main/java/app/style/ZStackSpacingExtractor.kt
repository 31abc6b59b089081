/*
 * Selects the spacing of a Z-stack style and returns it untyped as Any?.
 */
package app.style

import network.model.ZStackStyle

internal object ZStackSpacingExtractor : Function1<ZStackStyle, Any?> {

    override fun invoke(
        p1: ZStackStyle,
    ): Any? = p1.spacing
}
