/*
 * Rebooks a ride through RebookRideUseCase for HomeViewModel. It first emits a progress state,
 * then either the active-ride state with the new booking id or an error dialog state with the
 * failure message.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RebookRideUseCase
import com.drabevia.android.taximagic.view.state.HomeViewState

class RebookRideLambda(private val homeViewModel: HomeViewModel) {
    suspend operator fun invoke() {
        homeViewModel.emitState(HomeViewState.ShowProgress())
        val useCase = RebookRideUseCase()
        val result = useCase.rebookRide()
        if (result is RequestResult.Success<*>) {
            val bookingResponse = result.data
            // A Success without data throws here.
            homeViewModel.emitState(HomeViewState.ShowActiveRide(bookingResponse!!.id))
        } else {
            homeViewModel.emitState(HomeViewState.ShowRebookErrorDialog(result.message))
        }
    }
}
