/*
 * Pairs a street-hail ride through the network API. When pairing fails with an ErrorMessage2
 * result, it tries to recover a ride the server may already hold: it waits for connectivity, takes
 * the first active ride summary, and fetches that ride. It accepts the ride only if it is a street
 * hail. Every other outcome becomes a ServerError carrying the original pairing error's title and
 * message.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.PairRideBody
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import logging.Logger2 as DLogger

class PairRideUseCase(private val pairRideBody: PairRideBody) {

    private val metricsRecorder = AppDependencies.metricsRecorder

    companion object {
        private const val TAG = "PairRideUseCase"
    }

    suspend fun pairRide(): RequestResult<PairedRide> {
        val pairResult = AppDependencies.networkApi.pairRide(pairRideBody)
        if (pairResult is RequestResult.Success) {
            val pairedRide = pairResult.data
            metricsRecorder.onStreetHailPaired()
            return RequestResult.Success(pairedRide)
        }

        // Only ErrorMessage2 failures trigger recovery; other failures are recorded with their
        // message and returned at once.
        if (pairResult !is RequestResult.ErrorMessage2) {
            metricsRecorder.onRidePaired(pairResult.message)
            return RequestResult.ServerError(title = pairResult.title, message = pairResult.message)
        }

        // Wait for connectivity, then check whether the server already holds an active ride
        CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)

        // Only the first active ride is considered; a null payload or an empty list yields null
        // and ends recovery.
        val summary = AppDependencies.networkApi
            .fetchActiveRides()
            .data
            ?.active
            ?.firstOrNull()
        DLogger.d(TAG, "received active ride summary: $summary")
        if (summary == null) {
            metricsRecorder.onRidePaired(pairResult.message)
            return RequestResult.ServerError(title = pairResult.title, message = pairResult.message)
        }

        val activeRide = AppDependencies.networkApi
            .fetchActiveRide(summary.rideId)
            .data
        DLogger.d(TAG, "received active ride: $activeRide")
        if (activeRide == null || !activeRide.isStreetHail) {
            metricsRecorder.onRidePaired(pairResult.message)
            return RequestResult.ServerError(title = pairResult.title, message = pairResult.message)
        }

        // Built from the active ride's pairing fields so callers get the same shape as a direct
        // success.
        val recovered = PairedRide(
            id = activeRide.pairRequestId,
            rideId = activeRide.rideId,
            status = activeRide.pairStatus,
            ride = activeRide
        )
        metricsRecorder.onStreetHailPaired()
        return RequestResult.Success(recovered)
    }
}
