/*
 * Per-state transform for ProgressControlBackgroundMapper that returns the style's background
 * field, typed as a non-null Container.
 */
package app.style

import network.model.Container
import network.model.ProgressControlStyle

internal object ProgressControlBackgroundSelector : (ProgressControlStyle) -> Container {
    override fun invoke(style: ProgressControlStyle): Container = style.background
}
