/*
 * Fetches the vehicle for the view model's ride and keeps polling until the vehicle has a number.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.os.Handler
import android.os.Looper
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.RideVehicle
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState

suspend fun InStreethailRideViewModel.fetchRideVehicle() {
    // Unchecked cast: the data is assumed to be a nullable RideVehicle.
    val vehicleResult = networkApi.fetchRideVehicle(rideId) as RequestResult<RideVehicle?>
    if (vehicleResult is RequestResult.Success) {
        val rideVehicle = vehicleResult.data

        // A null vehicle or an empty number schedules FetchBookingRunnable on the main looper
        // after 3000 ms, and activeRide keeps its old vehicle.
        if (rideVehicle?.vehicleNumber.isNullOrEmpty()) {
            // No vehicle number yet, try again later
            Handler(Looper.getMainLooper()).postDelayed(FetchBookingRunnable(this), 3000)
        } else {
            activeRide?.rideVehicle = vehicleResult.data
        }
        // UpdateUi is emitted on every success, including the retry case.
        stateLiveData.value = InStreethailRideViewState.UpdateUi()
    } else {
        LogUtils.logError(
            "Failed to get ride vehicle: ",
            vehicleResult.message,
            "InStreethailRideViewModel"
        )
    }
}
