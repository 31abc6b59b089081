/*
 * Models each stage of an active ride as a sealed set of view states, from assignment through
 * completion or cancellation, plus rebook and offers-overlay states. Each state says whether the
 * pro-tips button shows, and isCompletedOrCanceledState groups the finished ones.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.CurbLocation

/**
 * Only RideAssigned and CabArrived pass true. All subtypes are plain classes, so two instances of
 * the same state are never equal.
 */
sealed class ActiveRideViewState(val proTipsBtnVisible: Boolean = false) {
    class RideAssigning : ActiveRideViewState()
    class RebookSuggested(val message: String?) : ActiveRideViewState()
    class RideAssigned : ActiveRideViewState(true)
    class DuplicateRideError : ActiveRideViewState()
    class CabArrived : ActiveRideViewState(true)
    class RideCanceledNotInTaxi : ActiveRideViewState()
    class RideCanceled : ActiveRideViewState()
    class RideMissed : ActiveRideViewState()
    class RideStarted(val rapidMeter: Boolean, val showPayNow: Boolean, val userConfirmedInTaxi: Boolean) : ActiveRideViewState()
    class RebookStarted : ActiveRideViewState()
    class RebookFailed : ActiveRideViewState()
    class RideCompleted(
        val rapidMeter: Boolean = false,
        val paymentInProgress: Boolean = false,
        val paymentFailedErrorMessage: String? = null,
        val manualFareRequired: Boolean = false,
    ) : ActiveRideViewState()

    class RideOver : ActiveRideViewState()
    class RateRide() : ActiveRideViewState()

    /** The offers overlay for the assigned ride, at [location] for cab [vehicleNumber]. */
    class ShowRoktOverlay(val location: CurbLocation?, val vehicleNumber: String?) : ActiveRideViewState()

    /**
     * True for six subtypes. RideStarted, RebookFailed and the other in-progress or error states
     * give false.
     */
    val isCompletedOrCanceledState: Boolean
        get() = this is RideCanceled ||
                this is RideCanceledNotInTaxi ||
                this is RideMissed ||
                this is RideOver ||
                this is RideCompleted ||
                this is RateRide
}
