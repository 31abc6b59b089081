/*
 * Adds a PayPal account as a payment method by passing the nonce, email and flags to
 * AddPayPalUseCase and mapping its outcome onto AddPaymentViewState. Only a successful request
 * whose data is AddPaymentResult.PaymentAdded posts PayPalAdded with the new id. Every other
 * outcome posts AddingPaypalFailed.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.AddPaymentResult
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.AddPayPalUseCase
import com.drabevia.android.taximagic.usecase.impl.AddPaymentUseCase
import com.drabevia.android.taximagic.view.state.AddPaymentViewState

/**
 * Lambda to make the payment call with the paypal payment nonce
 */
internal class AddPaypalPaymentLambda(private val payPalNonce: String,
                                      private val payPalAccountEmail: String,
                                      private val selectAddedPayment: Boolean,
                                      private val isRegistration: Boolean,
                                      private val isFromBooking: Boolean,
                                      private val viewModel: AddPaymentViewModel) {

    suspend operator fun invoke() {
        val useCase = AddPayPalUseCase(payPalNonce, payPalAccountEmail, selectAddedPayment, isRegistration, isFromBooking)
        // The success type is star-projected, so its data has no static type and is checked by
        // type below.
        val result = useCase.acquireJwtAndProceed()
        if (result is RequestResult.Success<*>) {
            val addPaymentResult = result.data
            if (addPaymentResult is AddPaymentResult.PaymentAdded) {
                viewModel.stateLiveData.value = AddPaymentViewState.PayPalAdded(addPaymentResult.addedCardId)
            } else {
                viewModel.stateLiveData.value = AddPaymentViewState.AddingPaypalFailed()
            }
        } else {
            viewModel.stateLiveData.value = AddPaymentViewState.AddingPaypalFailed()
        }
    }
}
