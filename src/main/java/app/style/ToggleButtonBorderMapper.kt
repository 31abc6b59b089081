/*
 * Maps each state of a toggle button trigger style to its optional border through mapStyle, so (A,
 * null, B) becomes (border of A, null, border of B).
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Border
import network.model.ToggleButtonStateTriggerStyle

internal object ToggleButtonBorderMapper : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<Border?> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<Border?> =
        ownStyle.mapStyle(ToggleButtonBorderSelector)
}
