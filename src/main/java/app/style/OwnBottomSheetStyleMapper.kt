/*
 * Passes a BasicStateStylingBlock with BottomSheetStyleSelector to mapStyle, returning its result.
 */
package app.style

import network.model.BasicStateStylingBlock

val OwnBottomSheetStyleMapper: (BasicStateStylingBlock) -> Any? = { ownStyle ->
    mapStyle(ownStyle, BottomSheetStyleSelector)
}
