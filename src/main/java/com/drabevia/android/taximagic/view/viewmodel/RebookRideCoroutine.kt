/*
 * Rebooks a ride and emits one of two states to the owner: a launch-active-ride state with the new
 * ride id, or a rebook error dialog with the result message.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RebookRideUseCase
import com.drabevia.android.taximagic.view.state.CoamViewState

class RebookRideCoroutine(private val owner: CoamViewModel) {
    suspend fun run() {
        val result = RebookRideUseCase().rebookRide()
        if (result is RequestResult.Success) {
            val id = result.data!!.id
            owner.emitState(CoamViewState.LaunchActiveRide(false, id))
        } else {
            owner.emitState(CoamViewState.ShowRebookErrorDialog(result.message))
        }
    }
}
