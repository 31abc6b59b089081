/*
 * Maps each state of a progress control style to ViewProperties by passing AdRepository to
 * mapStyle as the per-state transform, which only touches present states.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.ProgressControlStyle
import network.model.ViewProperties

internal object ProgressControlViewMapper : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<ViewProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<ViewProperties> =
        ownStyle.mapStyle(AdRepository)
}
