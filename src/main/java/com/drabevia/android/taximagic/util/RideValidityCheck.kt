/*
 * Checks a ride status code from an incoming message against the server's current record of that
 * ride and passes the result to a suspended caller. check fetches the active ride and compares its
 * status code with the expected one, so a missing rideStatus counts as a mismatch. On a match, the
 * fresh ride is saved to the street-hail or active-ride repository held by pubnubUtils before
 * resuming with true.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RideValidityCheck(private val rideId: Int, private val statusCode: RideStatusCode, private val pubnubUtils: PubnubUtils, private val continuation: Continuation<Boolean>) {
    // The outcome is handed to the waiting caller through its continuation
    suspend fun check() {
        Logger2.debug("PubnubUtils", "isValidActiveRidePubnub GetActiveRideUseCase rideId: $rideId")
        val data = GetActiveRideUseCase(rideId).getActiveRide()

        val ride = data.data

        if (ride != null) {
            val isValid = statusCode == ride.rideStatus?.getRideStatusCode()
            val c = ride.rideStatus?.getRideStatusCode()
            Logger2.info("PubnubUtils", "check if ride is valid with request: $isValid, pubnub status: $statusCode, ride status $c")
            if (isValid) {
                if (ride.isStreetHail()) {
                    pubnubUtils.streethailRepository.save(ride)
                } else {
                    pubnubUtils.activeRideRepository.update(ride, true)
                }
            }

            // Each path resumes the continuation once, so check must run only once per
            // continuation.
            continuation.resume(isValid)
        } else {
            Logger2.info("PubnubUtils", "check if ride is valid failed: ${data.message}")
            // A missing ride counts as invalid, and the response message is only logged.
            continuation.resume(false)
        }
    }
}
