/*
 * Drives the confirm-pickup screen, from the first booking attempt through retries and resets.
 * setupPickupLocation records the pickup the screen opened with. checkFleetAndBook compares the
 * current pickup with it, reloads fleets if the pickup moved, and then starts a BookingUseCase.
 * The use case's callbacks turn booking events, successes and errors into single-event view states
 * on stateLiveData. resetBooking and fetchBlockDetails let the screen recover from failed or
 * blocked bookings.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bookingcallbacks.BookingCallback
import bookingevents.BookingError
import bookingevents.BookingEvents
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.booking.usecase.BookingUseCase
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.AirportSelectionCache
import com.drabevia.android.taximagic.usecase.impl.FleetLoadUseCase
import com.drabevia.android.taximagic.view.state.ConfirmPickupViewState
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.LatLng

class ConfirmPickupViewModel : ViewModel() {

    /**
     * Each outcome is posted once as a view state, so the screen reacts to it once.
     */
    val stateLiveData = SingleEventLiveData<ConfirmPickupViewState>()
    val metricsRecorder by lazy { AppDependencies.metricsRecorder }
    val bookingRepository = AppDependencies.bookingRepository
    /**
     * Set only by setupPickupLocation. It serves as the reference point for detecting a moved
     * pickup and as the value restored on reset.
     */
    private var initialPickupLocation: CurbLocation? = null

    /**
     * lastStep tells the use case where to resume. START is for a fresh attempt and
     * BOOKING_TIME_RESET_TO_NOW is for after the user accepted an immediate pickup. Each call
     * creates a new use case with its own callback object.
     */
    fun startBooking(lastStep: BookingUseCase.BookingStep) {
        metricsRecorder.onBookingMarked()
        BookingUseCase(object : BookingCallback {
            override fun onBookingEvent(event: BookingEvents) {
                when (event) {
                    is BookingEvents.PaypalDataReady -> stateLiveData.value =
                        ConfirmPickupViewState.CompletePaypalData(event.paypalData)
                    is BookingEvents.BookingAlert -> stateLiveData.value = ConfirmPickupViewState.ShowFareDetails()
                }
            }

            // On either kind of success the in-progress booking is cleared before the state is
            // posted.
            override fun onAsapRideBooked(rideId: Int) {
                bookingRepository.clearBookingInProgress()
                stateLiveData.value = ConfirmPickupViewState.AsapRideBooked(rideId)
            }

            override fun onAdvancedRideBooked(providerName: String?) {
                bookingRepository.clearBookingInProgress()
                stateLiveData.value = ConfirmPickupViewState.AdvancedRideBooked(providerName)
            }

            // Each error type maps to exactly one view state. For example, a BillingBlockEvent
            // passes its reconcile data on to ShowReconcile.
            override fun onBookingError(error: BookingError) {
                when (error) {
                    is BookingError.UnavailableEvent -> stateLiveData.value =
                        ConfirmPickupViewState.SubsidyZeroBalance()
                    is BookingError.NoFaresEvent -> stateLiveData.value =
                        ConfirmPickupViewState.SubsidyNoPersonalPayment()
                    is BookingError.FareShownEvent -> stateLiveData.value =
                        ConfirmPickupViewState.SubsidyError(error.errorMessage)
                    is BookingError.PhoneVerificationEvent -> stateLiveData.value =
                        ConfirmPickupViewState.VerifyPhone()
                    is BookingError.BlockedUserEvent -> stateLiveData.value =
                        ConfirmPickupViewState.BookingTimeExpired()
                    is BookingError.BillingBlockEvent -> stateLiveData.value =
                        ConfirmPickupViewState.ShowReconcile(error.reconcileData)
                    is BookingError.ErrorEvent -> stateLiveData.value =
                        ConfirmPickupViewState.BookingFailed(error.title, error.message, false)
                    null -> throw NoWhenBranchMatchedException()
                }
            }
        }).handleLastStep(lastStep)
    }

    /**
     * With toSearchAddress the ride data and service types are dropped entirely. Otherwise the
     * pickup recorded at setup comes back, the passenger count returns to 1, and service types are
     * loaded again. Cached fleets and the airport pickup are cleared in both cases.
     */
    fun resetBooking(toSearchAddress: Boolean) {
        bookingRepository.clearBookingInProgress()
        if (toSearchAddress) {
            AppDependencies.serviceTypesRepository.clear()
            // Clearing the ride data suspends, so it runs in the view model scope and may finish
            // after this method returns.
            viewModelScope.launch { bookingRepository.clearRideData() }
        } else {
            bookingRepository.pickupLocation = initialPickupLocation
            bookingRepository.numberOfPassengers = 1
            AppDependencies.serviceTypesRepository.loadServiceTypes()
        }
        FleetState.clearFleets()
        AirportSelectionCache.setSelectedPickupAirportPoint(null)
    }

    /**
     * setupPickupLocation must have run first, because a null initial pickup throws when it is
     * compared. Progress is posted before any network work begins.
     */
    fun checkFleetAndBook() {
        val pickupLatLng = bookingRepository.pickupLocation?.getLatLng()
        stateLiveData.value = ConfirmPickupViewState.ShowProgress()
        // The pickup moved since the screen opened, so the fleets are reloaded before booking
        if (!CommonUtils.isSameLocation(pickupLatLng, initialPickupLocation!!.getLatLng())) {
            viewModelScope.launch {
                // Booking starts only if the fleet load succeeds and a current fleet exists. Any
                // non-success result posts UpdateFleetError.
                val fleetResult = FleetLoadUseCase().loadFleets()
                when (fleetResult) {
                    is RequestResult.Success -> {
                        if (FleetState.getCurrentFleet() != null) {
                            startBooking(BookingUseCase.BookingStep.START)
                        } else {
                            stateLiveData.value = ConfirmPickupViewState.SelectedFleetUnavailable()
                        }
                    }
                    else -> {
                        stateLiveData.value = ConfirmPickupViewState.UpdateFleetError()
                    }
                }
            }
        } else {
            startBooking(BookingUseCase.BookingStep.START)
        }
    }

    /**
     * Reloads the user's booking blocks, for example after the payment method was changed. With
     * all = false only a billing block is shown for reconciling; with all = true any block is.
     * Failures are only logged and post no state.
     */
    fun fetchBlockDetails(all: Boolean) {
        viewModelScope.launch {
            val result = AppDependencies.networkApi.fetchBookingBlocks()
            if (result is RequestResult.Success) {
                // With all = false and blocks [type "x", type "billing"], the billing block is
                // chosen. With all = true the first block is chosen. If nothing matches, no state
                // is posted.
                val block = result.data?.blocks?.firstOrNull { all || it.blockTypeName == "billing" }
                block?.let { stateLiveData.value = ConfirmPickupViewState.ShowReconcile(it) }
            } else {
                LogUtils.logError("Failed to receive booking blocks: ", result.message, "ConfirmPickupViewModel")
            }
        }
    }

    /** The user accepted booking for now after the chosen pickup time passed. */
    fun updateBookingTime() {
        startBooking(BookingUseCase.BookingStep.BOOKING_TIME_RESET_TO_NOW)
    }

    /** Looks up the address under the map centre and makes it the pickup. */
    fun reverseGeocode(center: LatLng) {
        // The work runs in the view model scope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { reverseGeocodeLambda(center, this@ConfirmPickupViewModel) }
    }

    /**
     * The pickup is copied here so that later moves on the map can be detected. The metric tag is
     * "book_asap" when the pickup time is within the window and "book_later" otherwise.
     */
    fun setupPickupLocation() {
        initialPickupLocation = bookingRepository.pickupLocation
        val pickupTimeEvent =
            if (bookingRepository.isPickupTimeWithinWindow) "book_asap" else "book_later"
        metricsRecorder.onBookingConfirmationShown(pickupTimeEvent)
    }
}
