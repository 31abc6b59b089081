/*
 * Per-state transform for BottomSheetContainerMapper that returns the wrapper style's container,
 * which may be null.
 */
package app.style

import network.model.BottomSheetWrapperStyles
import network.model.Container

internal object BottomSheetContainerSelector : (BottomSheetWrapperStyles) -> Container? {
    override fun invoke(style: BottomSheetWrapperStyles): Container? = style.container
}
