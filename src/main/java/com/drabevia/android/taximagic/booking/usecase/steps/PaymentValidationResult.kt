/*
 * Outcomes of PaymentValidator.validatePayment: one for each failed check, or Valid.
 */
package com.drabevia.android.taximagic.booking.usecase.steps

sealed class PaymentValidationResult {
    class NoPaymentMethod : PaymentValidationResult()
    class CashNotAvailable : PaymentValidationResult()
    class CardNotAvailable : PaymentValidationResult()
    class Valid : PaymentValidationResult()
}
