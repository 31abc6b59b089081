/*
 * Selects the border of an icon style and returns it untyped as Any?.
 */
package app.style

import network.model.IconStyle

internal object IconStyleCExtractor : Function1<IconStyle, Any?> {

    override fun invoke(
        p1: IconStyle,
    ): Any? = p1.border
}
