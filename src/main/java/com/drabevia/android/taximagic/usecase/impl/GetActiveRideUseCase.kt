/*
 * Fetches one ride's current state from the network. On success it clears the shown message when
 * the ride has reached a terminal status, stores the returned ride id in the booking repository
 * and records a metric. Failures are recorded with their message and returned as they came.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.MessageFlow
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.network.RequestResult

internal class GetActiveRideUseCase(private val rideId: Int) {

    private val bookingRepository = AppDependencies.bookingRepository
    private val metricsRecorder = AppDependencies.metricsRecorder

    suspend fun getActiveRide(): RequestResult<*> {
        // A zero id is rejected before any network call, and an empty server error is returned.
        if (rideId == 0) {
            return RequestResult.ServerError<ActiveRide>()
        }

        val result = AppDependencies.networkApi.fetchActiveRide(rideId)
        if (result is RequestResult.Success) {
            val activeRide = result.data
            val rideStatusCode = activeRide?.rideStatus?.let { rideStatus ->
                rideStatus.getRideStatusCode()
            }
            val isProviderCanceled = activeRide?.rideStatus?.isProviderCanceled == true

            // The status code is null when the ride or its status is missing. It is still passed
            // to the terminal check, together with the provider-canceled flag.
            if (RideStatusUtil.isTerminalStatus(rideStatusCode, isProviderCanceled)) {
                MessageFlow.clearMessage()
            }

            if (activeRide != null) {
                bookingRepository.rideId = activeRide.rideId
            }

            metricsRecorder.onActiveRideStatusShown()

            return result
        } else {
            // Any non-Success result takes this branch, and its message goes to the metric.
            metricsRecorder.onActiveRideError(result.message)
            return result
        }
    }
}
