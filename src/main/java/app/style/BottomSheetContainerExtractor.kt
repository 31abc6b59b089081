/*
 * Selects the container style from bottom-sheet styles and returns it untyped as Any?.
 */
package app.style

import network.model.BottomSheetStyles

internal object BottomSheetContainerExtractor : Function1<BottomSheetStyles, Any?> {

    override fun invoke(
        p1: BottomSheetStyles,
    ): Any? = p1.container
}
