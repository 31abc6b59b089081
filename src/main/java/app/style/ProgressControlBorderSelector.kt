/*
 * Returns a progress control style's border, or null when the style sets none.
 */
package app.style

import network.model.Border
import network.model.ProgressControlStyle

internal object ProgressControlBorderSelector : (ProgressControlStyle) -> Border? {
    override fun invoke(style: ProgressControlStyle): Border? = style.border
}
