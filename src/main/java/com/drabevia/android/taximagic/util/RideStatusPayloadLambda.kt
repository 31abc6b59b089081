/*
 * Applies a status payload for one ride. If the status fits rideId, it records the grid-to-ehail
 * metric with the reported location and hands the status to the ehail ride repository.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.model.network.RideStatusPayload
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode

class RideStatusPayloadLambda(
    private val rideStatusPayload: RideStatusPayload,
    private val pubnub: PubnubUtils,
    private val rideId: Int,
    private val serial: String
) {
    suspend operator fun invoke() {
        val rideStatus = rideStatusPayload.rideStatus ?: return
        val rideStatusCode = rideStatus.getRideStatusCode()
        // A status that doesn't fit this ride is ignored, and no refresh is requested.
        if (pubnub.isRideValid(rideId, rideStatusCode)) {
            pubnub.metricsRecorder.gridModeUpvertedToEhail(rideStatus.latitude, rideStatus.longitude, serial)
            pubnub.ehailRideRepository.assignEhailRideRide(rideStatus)
        }
    }
}
