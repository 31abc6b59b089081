/*
 * Returns the primary color of a ColorStyle, or null when unset.
 */
package app.style

import network.model.Color
import network.model.ColorStyle

internal object PrimaryColorSelector : (ColorStyle) -> Color? {
    override fun invoke(style: ColorStyle): Color? = style.primary
}
