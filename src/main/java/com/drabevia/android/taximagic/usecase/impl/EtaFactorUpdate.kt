/*
 * Records a ride-cancellation metric with the factor, then asks the network API to confirm
 * cancellation of the ride, passing the initial ETA minutes and that factor.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult

class EtaFactorUpdate (
    private val rideId : Int,
    private val factor : String,
    private var initialEtaTimeMins: Int
) {
    suspend fun submitEtaFactor(): RequestResult<*> {
        AppDependencies.metricsRecorder.onRideCancelled(factor)
        return AppDependencies.networkApi.confirmCancellation(
            rideId,
            initialEtaTimeMins,
            factor
            )
    }
}
