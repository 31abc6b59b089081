/*
 * Adds a payment method for a ride and user block through the use case, then sets the reconcile
 * state to success or to a failure that carries the view model's card description.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.AddPaymentMethodUseCase
import com.drabevia.android.taximagic.view.state.ReconcileViewState

internal suspend fun reconcileLambda(
    paymentMethodId: Int,
    rideId: Int,
    userBlockId: Int,
    payPalDeviceData: String?,
    reconcileViewModel: ReconcileViewModel
) {
    val useCase = AddPaymentMethodUseCase(
        paymentMethodId,
        rideId,
        userBlockId,
        payPalDeviceData
    )
    // Every non-success result maps to the same Failed state, whatever its kind.
    when (useCase.addPaymentMethod()) {
        is RequestResult.Success -> {
            reconcileViewModel.state.value = ReconcileViewState.Success()
        }
        else -> {
            reconcileViewModel.state.value = ReconcileViewState.Failed(reconcileViewModel.cardDescription)
        }
    }
}
