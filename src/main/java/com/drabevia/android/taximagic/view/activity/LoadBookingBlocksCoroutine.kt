/*
 * Fetches booking blocks behind a progress dialog and decides whether the reconcile button
 * appears. A failed request hides the button and logs the error. Otherwise the button shows only
 * when a billing block's blocker belongs to this screen's ride.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.network.RequestResult

suspend fun TripDetailsActivity.loadBookingBlocks() {
    showProgressDialog(null)
    val result = AppDependencies.networkApi.fetchBookingBlocks()
    // The dialog is dismissed before the result is checked, so it closes on both success and
    // failure.
    dismissProgressDialog()

    if (result !is RequestResult.Success) {
        requireBinding().btnReconcile.visibility = View.GONE
        LogUtils.logError(
            "Failed to receive booking blocks: ",
            result.message,
            "TripDetailsActivity",
        )
        return
    }

    // data may be null; the safe calls below then give a null billingBlock, which hides the
    // button.
    val bookingBlocks: BookingBlocks? = result.data
    // Only billing blocks that belong to the ride shown on this screen
    val billingBlock: BookingBlocks.UnresolvedBlocks? =
        bookingBlocks?.blocks
            ?.filter { it.blockTypeName == "billing" }
            ?.firstOrNull {
                val blocker = it.blocker
                blocker != null && blocker.rideId == rideSummary.rideId
            }
    requireBinding().btnReconcile.visibility =
        if (billingBlock?.blocker != null) View.VISIBLE else View.GONE
    // The listener is attached even when the button is hidden, so the click handler receives a
    // nullable block.
    requireBinding().btnReconcile.setOnClickListener(TripDetailsReconciliationClickListener(billingBlock, this))
}
