/*
 * Asks the network API to send the receipt for one ride and reports the outcome through the
 * receipt view model's live data.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.ReceiptViewState

class RequestReceiptRoutine(
    private val rideId: Int,
    private val viewModel: ReceiptViewModel,
) {
    suspend fun invoke() {
        // Any result other than Success maps to ReceiptRequestFailed.
        when (AppDependencies.networkApi.sendReceipt(rideId)) {
            is RequestResult.Success<*> -> {
                viewModel.stateLiveData.value = ReceiptViewState.ReceiptRequested()
            }
            else -> {
                viewModel.stateLiveData.value = ReceiptViewState.ReceiptRequestFailed()
            }
        }
    }
}
