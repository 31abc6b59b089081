/*
 * Fetches a PayPal client token and publishes the outcome as the reconcile view model's state,
 * choosing between a data-collection state and a failure state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetPaypalTokenUseCase
import com.drabevia.android.taximagic.view.state.ReconcileViewState

class PayPalTokenFetcher(private val reconcileViewModel: ReconcileViewModel) {
    suspend fun fetchPayPalToken() {
        val payPalTokenResult = GetPaypalTokenUseCase().fetchPayPalClientToken()
        if (payPalTokenResult is RequestResult.Success) {
            // On success with null data, the let yields null, so the state itself is set to null.
            reconcileViewModel.state.value =
                payPalTokenResult.data?.let { token -> ReconcileViewState.CollectPaypalData(token) }
        } else {
            // Every non-success result ends up here.
            reconcileViewModel.state.value = ReconcileViewState.PayPalPaymentFailed()
        }
    }
}
