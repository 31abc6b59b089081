/*
 * Maps each state of a toggle button trigger style to its optional container through mapStyle; the
 * default is always transformed, pressed and hovered only when present.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Container
import network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonContainerMapper : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<Container?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<Container?> =
        ownStyle.mapStyle(ToggleButtonContainerSelector)
}
