/*
 * Processes one active-ride message for a ride id. A payload without a ride status is dropped. An
 * id and status code that fail isRideValid trigger a ride refresh instead. Otherwise metrics are
 * recorded, the booking is updated and the full ActiveRide goes to the active ride repository, in
 * that order.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import logging.Logger2

class ActiveRideEventHandler(
    private val activeRide: ActiveRide,
    private val pubnub: PubnubUtils,
    private val rideId: Int,
    private val serial: String?,
) {
    suspend fun handle() {
        val rideStatus = activeRide.rideStatus ?: return

        val statusCode = rideStatus.getRideStatusCode()
        if (!pubnub.isRideValid(rideId, statusCode)) {
            pubnub.refreshAdvancedRide(rideId)
            return
        }

        // Position is logged only for dispatched or on-site statuses.
        if (RideStatusUtil.isDispatchedOrOnSite(statusCode)) {
            pubnub.metricsRecorder.logRideEvent(
                logChannelId = "active_ride_events",
                latitude = rideStatus.latitude,
                longitude = rideStatus.longitude,
                serial = serial
            )
        }

        with(pubnub) {
            metricsRecorder.trackActiveRideEvent()
            bookingRepository.updateRide(rideId)
        }

        Logger2.log("PubnubUtils", "Received active_ride_events message")
        pubnub.activeRideRepository.handleActiveRide(activeRide)
    }
}
