/*
 * Per-state transform for OverlayWrapperContainerMapper that returns the wrapper style's
 * container, which may be null.
 */
package app.style

import network.model.Container
import network.model.OverlayWrapperStyles

internal object OverlayWrapperContainerSelector : (OverlayWrapperStyles) -> Container? {
    override fun invoke(style: OverlayWrapperStyles): Container? = style.container
}
