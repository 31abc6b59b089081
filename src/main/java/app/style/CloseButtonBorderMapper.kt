/*
 * Maps each state of a close button style to its border through mapStyle, so (A, null, B) becomes
 * (border of A, null, border of B).
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Border
import network.model.CloseButtonStyles

internal object CloseButtonBorderMapper : (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<Border> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<Border> =
        ownStyle.mapStyle(CloseButtonBorderSelector)
}
