/*
 * Turns each state of an overlay wrapper style into its container via mapStyle and
 * OverlayWrapperContainerSelector; missing pressed or hovered states remain null.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Container
import network.model.OverlayWrapperStyles

internal object OverlayWrapperContainerMapper : (BasicStateStylingBlock<OverlayWrapperStyles>) -> BasicStateStylingBlock<Container?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<OverlayWrapperStyles>): BasicStateStylingBlock<Container?> =
        ownStyle.mapStyle(OverlayWrapperContainerSelector)
}
