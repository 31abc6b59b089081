package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils

internal class DeletePaymentUseCase(private val paymentId: Int) {

    companion object {
        private const val TAG = "DeletePaymentUseCase"
    }

    /**
     * A connection error is not treated as final. After reconnecting, the payment list is
     * reloaded, and a payment that is no longer listed counts as deleted.
     */
    suspend fun deletePayment(): RequestResult<*> {
        val removeResult = AppDependencies.networkApi.removePaymentMethod(paymentId)
        when (removeResult) {
            is RequestResult.Success -> {
                // Refresh the payments list, the original result is returned either way
                GetPaymentsUseCase().getPayments()
                return removeResult
            }

            is RequestResult.ErrorMessage2 -> {
                // Wait for internet connection
                CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)

                // Refresh payments to see whether the payment is still there
                GetPaymentsUseCase().getPayments()

                // If payment is no longer found, treat the deletion as successful
                if (AppDependencies.paymentsRepository.findPaymentMethodById(paymentId) == null) {
                    return RequestResult.Success<Void>()
                }

                // The payment is still listed, so the original connection error is converted and
                // returned.
                return removeResult.toServerError()
            }

            else -> return removeResult.toServerError()
        }
    }
}
