/*
 * Loads the vehicle for the active ride view model's current ride id, attaches it to the active
 * ride and asks the view model to recompute its ride state. Failures are only logged.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2

class RideVehicleFetcher(private val activeRideViewModel: ActiveRideViewModel) {
    suspend fun fetchRideVehicle() {
        val rideVehicleResult: RequestResult<RideVehicle> =
            activeRideViewModel.networkApi.fetchRideVehicle(activeRideViewModel.rideId)
        // Success is judged by non-null data, not by the result type.
        if (rideVehicleResult.data != null) {
            // With no active ride loaded, the fetched vehicle is dropped silently.
            if (activeRideViewModel.activeRide != null) {
                activeRideViewModel.activeRide?.rideVehicle = rideVehicleResult.data
                Logger2.log("ActiveRideViewModel", "getRideVehicle: ${activeRideViewModel.rideId} response: ${rideVehicleResult.data}")
                // Runs after the vehicle is attached, so the recomputed state can see it.
                activeRideViewModel.updateRideState()
            }
        } else {
            LogUtils.logError("Failed to get ride vehicle: ", rideVehicleResult.message, "ActiveRideViewModel")
        }
    }
}
