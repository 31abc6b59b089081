/*
 * Checks the booking's selected payment method against what the service types repository offers,
 * and returns the first failing check as a PaymentValidationResult.
 */
package com.drabevia.android.taximagic.booking.usecase.steps

import com.drabevia.android.taximagic.AppDependencies

class PaymentValidator {
    private val bookingRepository by lazy { AppDependencies.bookingRepository }
    private val serviceTypesRepository by lazy { AppDependencies.serviceTypesRepository }

    fun validatePayment(): PaymentValidationResult {
        val paymentMethod = bookingRepository.paymentMethod
        return when {
            paymentMethod == null -> PaymentValidationResult.NoPaymentMethod()
            paymentMethod.isCash() && !serviceTypesRepository.isCashAvailable() -> {
                PaymentValidationResult.CashNotAvailable()
            }
            // Any method that is not cash, corporate included, needs credit to be available; cash
            // with cash available falls through to Valid.
            !paymentMethod.isCash() && !serviceTypesRepository.isCreditAvailable() -> {
                PaymentValidationResult.CardNotAvailable()
            }
            else -> PaymentValidationResult.Valid()
        }
    }
}
