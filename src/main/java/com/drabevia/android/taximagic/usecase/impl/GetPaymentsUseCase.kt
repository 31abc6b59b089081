/*
 * Fetches the payment methods and, on success, stores them in the payments repository, then has
 * the booking repository recheck availability; other results return unchanged and touch neither
 * repository.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2

class GetPaymentsUseCase {
    companion object {
        private const val TAG = "GetPaymentsUseCase"
    }

    suspend fun getPayments(): RequestResult<List<CSPaymentMethod>> {
        val result = AppDependencies.networkApi.fetchPaymentMethods()

        if (result is RequestResult.Success) {
            Logger2.debug(TAG, "Number of payment methods retrieved: ${result.data?.size}")

            AppDependencies.paymentsRepository.setPaymentMethods(result.data)
            // This runs only after the new list is stored.
            AppDependencies.bookingRepository.checkPaymentMethodsAvailability()
        }

        return result
    }
}
