/*
 * Lists the outcomes a ride-booking flow can push to its view. These include navigation to
 * pickers, confirm-pickup, airport views or an active ride, plus timing, subsidy, metadata and
 * e-hail payment errors. They also cover reconciling unresolved booking blocks and showing zone
 * messages. Most cases carry no data, and those that do hold only the values the view renders.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.ZoneMessageWrapper

sealed class CoamViewState {
    class SelectCopayPassengers() : CoamViewState()
    class ShowFleets() : CoamViewState()
    class BookingTimeExpired() : CoamViewState()
    class BookingTimeIncorrect() : CoamViewState()
    class ShowReconcile(val unresolvedBlocks: BookingBlocks.UnresolvedBlocks) : CoamViewState()
    /**
     * Unlike most message payloads here, nycAsapMessage is non-null.
     */
    class BookingDisabledInNYC(val nycAsapMessage: String) : CoamViewState()
    class ShowRebookErrorDialog(val message: String?) : CoamViewState()
    /**
     * Title and splitFareBooking have defaults, so callers can pass only a message. The flag lets
     * the view treat a split-fare failure differently.
     */
    class BookingFailed(val title: String? = null, val message: String?, val splitFareBooking: Boolean = false) : CoamViewState()
    class LaunchConfirmPickup(val forSplitFare: Boolean) : CoamViewState()
    class SelectRideTime() : CoamViewState()
    class ShowEstimatesError() : CoamViewState()
    class SubsidyZeroBalance() : CoamViewState()
    class SubsidyNoPersonalPayment() : CoamViewState()
    class SubsidyError(val error: String?) : CoamViewState()
    class FillMetadataEHail : CoamViewState()
    class MetadataError() : CoamViewState()
    class EHailCashNotAllowed() : CoamViewState()
    class EHailCreditNotAllowed() : CoamViewState()
    class EHailNoPaymentError() : CoamViewState()
    class LaunchActiveRide(val isStreetHail: Boolean, val rideId: Int) : CoamViewState()
    class NoFleetsFound() : CoamViewState()
    class LaunchPickupAirport() : CoamViewState()
    class LaunchDropoffAirport() : CoamViewState()
    class ShowIncorrectLocationError(val error: String) : CoamViewState()
    class ShowBookingZoneMessages(val zoneMessages: List<ZoneMessageWrapper>) : CoamViewState()
}
