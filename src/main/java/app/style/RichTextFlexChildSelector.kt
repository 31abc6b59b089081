/*
 * Picks flexChild out of a rich text style, giving null when the style sets none.
 */
package app.style

import network.model.FlexChild
import network.model.RichTextStyle

internal object RichTextFlexChildSelector : (RichTextStyle) -> FlexChild? {
    override fun invoke(style: RichTextStyle): FlexChild? = style.flexChild
}
