/*
 * Asks the network API for the cancellation message of a ride, given its id and initial ETA.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies

class RideEtaUpdater(private var rideId: Int, private var initialEtaTimeMins: Int) {

    suspend fun updateEta() =
        AppDependencies.networkApi.fetchCancellationMessage(rideId, initialEtaTimeMins)
}
