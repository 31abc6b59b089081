/*
 * Turns each state of a bottom sheet wrapper style into its container through mapStyle and
 * BottomSheetContainerSelector, so a missing pressed or hovered state stays null.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.BottomSheetWrapperStyles
import network.model.Container

internal object BottomSheetContainerMapper : (BasicStateStylingBlock<BottomSheetWrapperStyles>) -> BasicStateStylingBlock<Container?> {
    override fun invoke(wrapperStyle: BasicStateStylingBlock<BottomSheetWrapperStyles>): BasicStateStylingBlock<Container?> =
        wrapperStyle.mapStyle(BottomSheetContainerSelector)
}
