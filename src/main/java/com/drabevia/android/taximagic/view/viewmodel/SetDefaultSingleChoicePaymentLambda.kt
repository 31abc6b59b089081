/*
 * Saves a payment method as the default from the single-choice screen and posts the result to
 * stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.ChargePaymentMethodUseCase
import com.drabevia.android.taximagic.view.state.SingleChoicePaymentViewState

suspend internal fun SingleChoicePaymentViewModel.setDefaultSingleChoicePaymentLambda(
    paymentMethod: CSPaymentMethod
) {
    // The second argument is always true here, in the same position where EditPaymentViewModel
    // passes its business flag.
    val useCase = ChargePaymentMethodUseCase(paymentMethod, true)

    when(val requestResult = useCase.savePayment()) {
        is RequestResult.Success -> {
            stateLiveData.postValue(SingleChoicePaymentViewState.DefaultPaymentSet())
            // The metric is recorded only on success, and only after the state has been posted.
            AppDependencies.metricsRecorder.trackDefaultPaymentSet(true)
        }
        else -> {
            stateLiveData.postValue(SingleChoicePaymentViewState.SetDefaultPaymentFailed(requestResult.message))
        }
    }
}
