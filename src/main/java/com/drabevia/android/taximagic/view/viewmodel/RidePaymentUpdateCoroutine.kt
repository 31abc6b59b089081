/*
 * Fetches a PayPal client token before a ride's payment is changed. Success emits
 * CompletePayPalData with the token, the chosen payment and the ride id. Failure falls back to
 * switchPaymentMethod with the same arguments.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.SingleChoicePaymentViewState
import com.drabevia.android.taximagic.usecase.impl.GetPaypalTokenUseCase

class RidePaymentUpdateCoroutine(
    private val viewModel: SingleChoicePaymentViewModel,
    private val updatedRidePayment: CSPaymentMethod?,
    private val rideId: Int,
    private val isPayPal: Boolean,
    private val isEhail: Boolean
) {
    suspend fun invoke() {
        val result = GetPaypalTokenUseCase().fetchPayPalClientToken()
        if (result is RequestResult.Success) {
            // result.data is cast to a nullable String, so a successful result without data emits
            // a null token.
            viewModel.stateLiveData.value = SingleChoicePaymentViewState.CompletePayPalData(
                result.data as String?, updatedRidePayment, rideId
            )
        } else {
            viewModel.switchPaymentMethod(updatedRidePayment, rideId, isPayPal, isEhail)
        }

    }

}
