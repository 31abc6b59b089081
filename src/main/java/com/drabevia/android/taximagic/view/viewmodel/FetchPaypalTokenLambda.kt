/*
 * Fetches a PayPal client token, stores it on AddPaymentViewModel.clientToken, then asks the
 * screen to collect PayPal data.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetPaypalTokenUseCase
import com.drabevia.android.taximagic.view.state.AddPaymentViewState

/**
 * Fetches the PayPal client token
 */
internal class FetchPaypalTokenLambda(private val viewModel: AddPaymentViewModel) {

    suspend operator fun invoke() {
        val result = GetPaypalTokenUseCase().fetchPayPalClientToken()
        if (result is RequestResult.Success) {
            viewModel.clientToken = result.data
            // A success with null data still overwrites clientToken but posts no state at all.
            if (viewModel.clientToken != null) {
                viewModel.stateLiveData.value = AddPaymentViewState.CollectPaypalData()
            }
        } else {
            viewModel.stateLiveData.value = AddPaymentViewState.AddingPaypalFailed()
        }
    }
}
