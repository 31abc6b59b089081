/*
 * Returns the secondary color of a ColorStyle, or null when unset.
 */
package app.style

import network.model.Color
import network.model.ColorStyle

internal object SecondaryColorSelector : (ColorStyle) -> Color? {
    override fun invoke(style: ColorStyle): Color? = style.secondary
}
