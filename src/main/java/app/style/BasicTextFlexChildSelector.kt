/*
 * Picks flexChild out of a BasicTextStyle, giving null when the style sets none.
 */
package app.style

import network.model.BasicTextStyle
import network.model.FlexChild

internal object BasicTextFlexChildSelector : (BasicTextStyle) -> FlexChild? {
    override fun invoke(style: BasicTextStyle): FlexChild? = style.flexChild
}
