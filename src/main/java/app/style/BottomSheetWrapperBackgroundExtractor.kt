/*
 * Selects the background from bottom-sheet wrapper styles and returns it as an untyped Any? value.
 */
package app.style

import network.model.BottomSheetWrapperStyles

internal object BottomSheetWrapperBackgroundExtractor : Function1<BottomSheetWrapperStyles, Any?> {

    override fun invoke(
        p1: BottomSheetWrapperStyles,
    ): Any? = p1.background
}
