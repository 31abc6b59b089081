/*
 * Submits an ETA factor for the in-ride view model's ride. A Success result finishes the ride, and
 * any other result shows its message as an error state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.EtaFactorUpdate
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState

class SubmitFactorLambda(
    private val viewModel: InStreethailRideViewModel,
    private val factor: String) {
    suspend operator fun invoke() {
        val result = EtaFactorUpdate(viewModel.rideId, factor, 0).submitEtaFactor()
        if (result is RequestResult.Success) {
            viewModel.finishRide()
        } else {
            viewModel.stateLiveData.value = InStreethailRideViewState.ShowErrorMessage(result.message)
        }
    }
}
