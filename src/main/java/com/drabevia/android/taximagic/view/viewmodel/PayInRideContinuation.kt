/*
 * Pays an amount for a ride and reports the outcome as a PaymentInRideViewState on the view
 * model's stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState

suspend fun PaymentInRideViewModel.payInRide(paymentAmount: String, rideId: Int) {

    val requestResult = AppDependencies.networkApi.makePayment(amount = paymentAmount, rideId = rideId)

    // Any result other than Success counts as failure and is logged, and its message is passed to
    // the view.
    if (requestResult is RequestResult.Success) stateLiveData.value = PaymentInRideViewState.PaymentSuccess()
    else {
        LogUtils.logError(
            "Failed to pay in a ride: ",
            requestResult.message,
            "PaymentInRideModel"
        )
        stateLiveData.value = PaymentInRideViewState.PaymentFailed(message = requestResult.message)
    }

}
