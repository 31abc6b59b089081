/*
 * Passes a BasicStateStylingBlock to mapStyle with BottomSheetSpacingGetter, which reads spacing.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnBottomSheetSpacingMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, BottomSheetSpacingGetter)
}
