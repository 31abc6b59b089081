/*
 * Handles an active-ride-changed message for one ride. If the status fits rideId, it records
 * metrics and stores the ride in the active ride repository. Otherwise it asks PubnubUtils to
 * fetch the ride again. Each instance wraps one message and runs from a coroutine.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import logging.Logger2

class ActiveRideChangedLambda(
    private val ride: ActiveRide,
    private val pubnub: PubnubUtils,
    private val rideId: Int,
    private val serial: String
) {
    suspend operator fun invoke() {
        // A ride without a status is dropped with no metrics and no refresh.
        val rideStatus = ride.rideStatus ?: return
        val rideStatusCode = rideStatus.getRideStatusCode()
        if (pubnub.isRideValid(rideId, rideStatusCode)) {
            // Location is recorded only for dispatched or on-site statuses, before the generic
            // change metric.
            if (RideStatusUtil.isDispatchedOrOnSite(rideStatusCode)) {
                pubnub.metricsRecorder.updateRideStatus("active_ride_changed_event", rideStatus.latitude, rideStatus.longitude, serial)
            }
            pubnub.metricsRecorder.activeRideChanged()
            Logger2.log("PubnubUtils", "Received active_ride_changed_event message")
            pubnub.activeRideRepository.assignActiveRide(ride)
        } else {
            // Status doesn't match this ride, so fetch the ride again
            pubnub.refreshAdvancedRide(rideId)
        }
    }
}
