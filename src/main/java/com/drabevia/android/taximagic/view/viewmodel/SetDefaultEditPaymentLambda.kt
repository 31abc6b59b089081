/*
 * Saves the chosen payment method as the default for either the business or the personal side and
 * posts the outcome to stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.ChargePaymentMethodUseCase
import com.drabevia.android.taximagic.view.state.EditPaymentViewState

suspend internal fun EditPaymentViewModel.setDefaultEditPaymentLambda(
    selectedPaymentMethod: CSPaymentMethod,
    business: Boolean
) {
    val useCase = ChargePaymentMethodUseCase(selectedPaymentMethod, business)

    when(val requestResult = useCase.savePayment()) {
        is RequestResult.Success -> {
            // The business flag that was passed to the use case also picks which success state is
            // posted.
            if (business) {
                stateLiveData.postValue(EditPaymentViewState.DefaultBusinessPaymentSet())
            } else {
                stateLiveData.postValue(EditPaymentViewState.DefaultPersonalPaymentSet())
            }
        }
        else -> {
            // The failure state carries the message from the result and the business flag, so the
            // failure stays tied to the side that was being set.
            stateLiveData.postValue(EditPaymentViewState.SetDefaultPaymentFailed(requestResult.message, business))
        }
    }
}
