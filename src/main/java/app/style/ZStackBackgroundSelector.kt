/*
 * Per-state transform for ZStackBackgroundMapper that returns the style's background, possibly
 * null.
 */
package app.style

import network.model.Background
import network.model.ZStackStyle

internal object ZStackBackgroundSelector : (ZStackStyle) -> Background? {
    override fun invoke(style: ZStackStyle): Background? = style.background
}
