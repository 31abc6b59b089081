/*
 * Fetches an active ride by id and passes its status and ride id to the home view model; a failed
 * fetch is only logged.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import logging.Logger2

class RequestActiveRideCoroutine(private val rideId: Int, private val owner: HomeViewModel) {
    suspend fun run() {
        Logger2.d("HomeViewModel", "requestActiveRide: $rideId")
        val result = GetActiveRideUseCase(rideId).getActiveRide() as RequestResult<ActiveRide>
        if (result is RequestResult.Success) {
            // A success with no ride data, or a ride with no status, does nothing.
            result.data?.let { ride ->
                ride.rideStatus?.let {
                    owner.handleRideStatus(it, ride.rideId)
                }
            }
        } else {
            LogUtils.log("Failed to load ride: ", result.message, "HomeViewModel")
        }
    }
}
