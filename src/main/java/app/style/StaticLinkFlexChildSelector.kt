/*
 * Picks flexChild out of a static link style, giving null when the style sets none.
 */
package app.style

import network.model.FlexChild
import network.model.StaticLinkStyles

internal object StaticLinkFlexChildSelector : (StaticLinkStyles) -> FlexChild? {
    override fun invoke(style: StaticLinkStyles): FlexChild? = style.flexChild
}
