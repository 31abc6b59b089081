/*
 * Sealed set of receipt-screen outcomes for loading ride details and for requesting a receipt,
 * each with a failure counterpart.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.RideDetails

sealed class ReceiptViewState {

    class RideDetailsLoaded(val details: RideDetails?) : ReceiptViewState()

    class RideDetailsLoadingFailed : ReceiptViewState()

    class ReceiptRequested : ReceiptViewState()

    class ReceiptRequestFailed : ReceiptViewState()
}
