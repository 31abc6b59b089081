package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult

// Unsets the payment method as the default for the profile type (the method itself stays); on
// success the unset is recorded and the default business payment is cleared.
class PaymentMethodRemover(private val payment: CSPaymentMethod) {

    private val businessProfileRepository = AppDependencies.businessProfileRepository
    private val paymentsRepository = AppDependencies.paymentsRepository

    suspend fun removePayment(): RequestResult<*> {

        // profileType must be set before this call; if it is null, the !! throws before any
        // request is sent.
        val result = AppDependencies.networkApi.unsetDefaultPaymentMethod(
            payment.id,
            businessProfileRepository.profileType!!.value
        )

        // Metrics and the default business payment change only on success, and every result is
        // returned unchanged.
        if (result is RequestResult.Success<*>) {
            AppDependencies.metricsRecorder.onDefaultBusinessPaymentUnset()
            paymentsRepository.clearDefaultBusinessPayment()
        }

        return result
    }
}
