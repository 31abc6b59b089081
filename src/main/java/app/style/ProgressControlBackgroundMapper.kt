/*
 * Maps each state of a progress control style to its background Container through mapStyle; the
 * default is always transformed, pressed and hovered only when present.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.Container
import network.model.ProgressControlStyle

internal object ProgressControlBackgroundMapper : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<Container> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<Container> =
        ownStyle.mapStyle(ProgressControlBackgroundSelector)
}
