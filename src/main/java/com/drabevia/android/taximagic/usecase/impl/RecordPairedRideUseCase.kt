/*
 * Fetches the status of a paired ride by its pairing id, records the status or the error message
 * as metrics, and returns the outcome. A success is rewrapped with the same data, and any other
 * result is converted with toServerError.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult

class RecordPairedRideUseCase(private val pairingId: Int) {

    private val metricsRecorder = AppDependencies.metricsRecorder

    suspend fun recordPairedRide(): RequestResult<*> {
        // The pairing id is sent through fetchPairedRideStatus. Its outcome is only recorded as
        // metrics and returned.
        val result = AppDependencies.networkApi.fetchPairedRideStatus(pairingId)

        when (result) {
            is RequestResult.Success -> {
                val pairedRide = result.data
                // A null ride or null status records nothing but still returns Success.
                pairedRide?.status?.let { metricsRecorder.onRidePairStatus(it) }
                return RequestResult.Success(result.data)
            }
            else -> {
                metricsRecorder.onRidePairStatusError(result.message)
                return result.toServerError()
            }
        }
    }

}
