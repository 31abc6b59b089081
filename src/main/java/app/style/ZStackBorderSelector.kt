/*
 * Returns the border of a z-stack style, or null when unset.
 */
package app.style

import network.model.Border
import network.model.ZStackStyle

internal object ZStackBorderSelector : (ZStackStyle) -> Border? {
    override fun invoke(style: ZStackStyle): Border? = style.border
}
