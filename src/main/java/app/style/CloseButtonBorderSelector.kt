/*
 * Per-state transform for CloseButtonBorderMapper that returns the style's border, which is typed
 * non-null.
 */
package app.style

import network.model.Border
import network.model.CloseButtonStyles

internal object CloseButtonBorderSelector : (CloseButtonStyles) -> Border {
    override fun invoke(style: CloseButtonStyles): Border = style.border
}
