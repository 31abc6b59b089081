/*
 * Outcomes that can be sent to a split-fare details screen: booking time expiry, subsidy problems,
 * a reconcile step, successful ASAP or advance bookings, booking failure, and requests to verify
 * the phone or complete PayPal data.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.BookingBlocks

sealed class SplitFareDetailsViewState {
    class BookingTimeExpired: SplitFareDetailsViewState()
    class SubsidyError(val error: String?): SplitFareDetailsViewState()
    class SubsidyNoPersonalPayment: SplitFareDetailsViewState()
    class SubsidyZeroBalance: SplitFareDetailsViewState()
    class ShowReconcile(val unresolvedBlocks: BookingBlocks.UnresolvedBlocks): SplitFareDetailsViewState()
    class AsapRideBooked(val rideId: Int): SplitFareDetailsViewState()
    class AdvancedRideBooked(val providerName: String?): SplitFareDetailsViewState()
    /**
     * Only message must be given; title defaults to null and splitFareBooking to false.
     */
    class BookingFailed(
            val title: String? = null,
            val message: String?,
            val splitFareBooking: Boolean = false
    ) : SplitFareDetailsViewState()
    class VerifyPhone: SplitFareDetailsViewState()
    class CompletePaypalData(val clientToken: String?): SplitFareDetailsViewState()
}
