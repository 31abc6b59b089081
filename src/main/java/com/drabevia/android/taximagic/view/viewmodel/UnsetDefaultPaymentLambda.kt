/*
 * Sends the removal request for the selected payment method and reports the outcome to the
 * edit-payment view model by setting a new state on its stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.PaymentMethodRemover
import com.drabevia.android.taximagic.view.state.EditPaymentViewState

internal class UnsetDefaultPaymentLambda(private val selectedPaymentMethod: CSPaymentMethod,
                                        private val owner: EditPaymentViewModel) {

    suspend operator fun invoke() {
        // Only the default mark is unset; the selected payment method itself is not removed.
        val requestResult = PaymentMethodRemover(selectedPaymentMethod).removePayment()

        // Any result other than Success maps to UnsetDefaultPaymentFailed with that result's
        // message, so each completed call sets exactly one new state.
        when (requestResult) {
            is RequestResult.Success -> owner.stateLiveData.value = EditPaymentViewState.DefaultBusinessPaymentUnset()
            else -> owner.stateLiveData.value = EditPaymentViewState.UnsetDefaultPaymentFailed(requestResult.message)
        }
    }
}
