/*
 * Sends a ride reconciliation request with the chosen payment method, ride, user block and
 * optional device data. It records a success or failure metric from the outcome and returns the
 * network result unchanged.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult

internal class AddPaymentMethodUseCase(
        private val paymentMethodId: Int,
        private val rideId: Int,
        private val userBlockId: Int,
        private val deviceData: String?
) {

    private val metricsRecorder = AppDependencies.metricsRecorder

    suspend fun addPaymentMethod(): RequestResult<*> {
        val result = AppDependencies.networkApi.reconcileRide(
                paymentMethodId,
                rideId,
                userBlockId,
                deviceData
        )
        // Any result other than Success counts as a failure, including connection errors.
        if (result is RequestResult.Success) {
            metricsRecorder.recordAddPaymentSuccess()
        } else {
            metricsRecorder.recordAddPaymentFailure()
        }
        return result
    }
}
