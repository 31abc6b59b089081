/*
 * Picks flexChild out of an overlay style, giving null when the style sets none.
 */
package app.style

import network.model.FlexChild
import network.model.OverlayStyles

internal object OverlayFlexChildSelector : (OverlayStyles) -> FlexChild? {
    override fun invoke(style: OverlayStyles): FlexChild? = style.flexChild
}
