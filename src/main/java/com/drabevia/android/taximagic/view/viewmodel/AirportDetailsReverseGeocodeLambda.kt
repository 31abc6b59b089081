/*
 * Reverse-geocodes a latitude/longitude pair through ReverseGeocodeUseCase and posts the outcome
 * to AirportDetailsViewModel's single-event state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.ReverseGeocodeUseCase
import com.drabevia.android.taximagic.view.state.AirportDetailsViewState

internal class AirportDetailsReverseGeocodeLambda(
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: AirportDetailsViewModel
) {

    suspend operator fun invoke() {
        val useCase = ReverseGeocodeUseCase(latitude, longitude)
        val result = useCase.reverseGeocode()
        if (result is RequestResult.Success) {
            // The success state carries the use case's data unchanged. Any non-success result
            // posts ReverseGeocodeFailed without details.
            viewModel.getStateLiveData().value = AirportDetailsViewState.ReverseGeocodeSuccess(result.data)
        } else {
            viewModel.getStateLiveData().value = AirportDetailsViewState.ReverseGeocodeFailed()
        }
    }
}
