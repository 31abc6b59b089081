/*
 * Outcomes of confirming a pickup and placing the booking. They cover reverse-geocode results,
 * phone and fleet checks, progress, booked rides, booking and subsidy failures, reconciliation,
 * and a request to complete payment data. Several cases share their shape with CoamViewState, but
 * as separate types they cannot be passed where the other is expected.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.CurbLocation

sealed class ConfirmPickupViewState {
    class ReverseGeocodeSuccess(val location: CurbLocation) : ConfirmPickupViewState()
    class ReverseGeocodeFailed() : ConfirmPickupViewState()
    class ShowFareDetails() : ConfirmPickupViewState()
    class VerifyPhone() : ConfirmPickupViewState()
    class SelectedFleetUnavailable() : ConfirmPickupViewState()
    class UpdateFleetError() : ConfirmPickupViewState()
    class BookingTimeExpired() : ConfirmPickupViewState()
    class ShowProgress() : ConfirmPickupViewState()
    /**
     * An immediate booking yields a ride id to open, while an advanced booking yields only a
     * provider name, which may be null.
     */
    class AsapRideBooked(val rideId: Int) : ConfirmPickupViewState()
    class AdvancedRideBooked(val providerName: String?) : ConfirmPickupViewState()
    class BookingFailed(val title: String? = null, val message: String?, val splitFareBooking: Boolean = false) : ConfirmPickupViewState()
    class ShowReconcile(val unresolvedBlocks: BookingBlocks.UnresolvedBlocks) : ConfirmPickupViewState()
    class SubsidyZeroBalance() : ConfirmPickupViewState()
    class SubsidyNoPersonalPayment() : ConfirmPickupViewState()
    class SubsidyError(val error: String?) : ConfirmPickupViewState()
    /**
     * The client token is nullable.
     */
    class CompletePaypalData(val clientToken: String?) : ConfirmPickupViewState()
}
