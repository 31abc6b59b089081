/*
 * Fetches the credit total for one ride through the network API and posts either
 * CreditsForRideLoaded or CreditsForRideLoadingFailed on the owning PaymentInRideViewModel's
 * stateLiveData. Because run sets LiveData.value, it must resume on the main thread.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.PaymentInRideViewState

/**
 * Lambda-backed coroutine that fetches credits for a given ride and posts the outcome to
 * [com.drabevia.android.taximagic.view.viewmodel.PaymentInRideViewModel.stateLiveData].
 */
class FetchRideCreditsCoroutine(
    private val rideId: Int,
    private val owner: PaymentInRideViewModel
) {
    suspend fun run() {
        when (val creditsResult = AppDependencies.networkApi.fetchRideCredits(rideId)) {
            is RequestResult.Success -> {
                // A success with null data still counts as loaded and passes a null total.
                owner.stateLiveData.value =
                    PaymentInRideViewState.CreditsForRideLoaded(creditsResult.data?.totalCreditsDecimal)
            }
            else -> {
                owner.stateLiveData.value = PaymentInRideViewState.CreditsForRideLoadingFailed()
            }
        }
    }
}
