package com.drabevia.android.taximagic.view.viewmodel

import kotlin.math.min
import kotlinx.coroutines.delay

/**
 * Refresh the ride after [vehicleRefreshRate] seconds, waiting at most 30 seconds.
 */
private class VehicleRefreshDelayLambda(val vehicleRefreshRate: Int?, val owner : ActiveRideViewModel, val rideId: Int) {
    suspend operator fun invoke() {
        // A null rate means 30 s. A rate of 45 waits 30 s, a rate of 5 waits 5 s, and zero or less
        // refreshes at once.
        delay(min((vehicleRefreshRate ?: 30), 30) * 1000L)
        owner.requestActiveRide(rideId)
    }
}
