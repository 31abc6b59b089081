/*
 * Handles one ride status message for a ride id. A payload without a status does nothing. An id
 * and status code that fail isRideValid lead to a ride refresh. A valid status causes the whole
 * payload to be passed to the active ride repository's updateStatus.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.RideStatusPayload
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import logging.Logger2

class RideStatusEventHandler(
    private val rideStatusPayload: RideStatusPayload,
    private val pubnub: PubnubUtils,
    private val eventRideId: Int,
    private val serial: String?,
) {
    suspend fun handle() {
        val rideStatus = rideStatusPayload.rideStatus ?: return
        val statusCode = rideStatus.getRideStatusCode()

        if (!pubnub.isRideValid(eventRideId, statusCode)) {
            pubnub.refreshAdvancedRide(eventRideId)
            return
        }

        // Unlike the active-ride path, no booking update or active-ride event counter runs here.
        if (RideStatusUtil.isDispatchedOrOnSite(statusCode)) {
            pubnub.metricsRecorder.logRideEvent(
                "active_ride_status_events",
                latitude = rideStatus.latitude,
                longitude = rideStatus.longitude,
                serial = serial,
            )
        }

        Logger2.log("PubnubUtils", "Received active_ride_status_events message with status: $statusCode")
        pubnub.activeRideRepository.updateStatus(rideStatusPayload)
    }
}
