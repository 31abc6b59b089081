/*
 * Deletes the payment method with the given vault id and posts either a deleted or a delete-failed
 * state to stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.DeletePaymentUseCase
import com.drabevia.android.taximagic.view.state.EditPaymentViewState

suspend internal fun EditPaymentViewModel.deletePaymentLambda(selectedVaultID: Int) {
    val useCase = DeletePaymentUseCase(selectedVaultID)
    // Only Success counts as deleted, and no failure details are passed on.
    when(useCase.deletePayment()) {
        is RequestResult.Success -> {
            stateLiveData.postValue(EditPaymentViewState.PaymentDeleted())
        }
        else -> {
            stateLiveData.postValue(EditPaymentViewState.PaymentDeleteFailed())
        }
    }
}
