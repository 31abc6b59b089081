/*
 * Loads one ride's details by id from the network API and returns the result as is. Before
 * returning, it reports the message of any non-success result to the metrics recorder as an
 * active-ride error.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.network.RequestResult

class RideLoader(
    private val rideId: Int,
) {

    suspend fun loadRide(): RequestResult<RideDetails> {
        val result = AppDependencies.networkApi.fetchRideDetails(rideId)

        if (result !is RequestResult.Success) {
            AppDependencies.metricsRecorder.onActiveRideError(result.message)
        }

        return result
    }
}
