/*
 * Fills the service types list for an estimates load state and picks at most one follow-up: an
 * incorrect-location error, a generic estimates error, or restarting the estimates timer.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.state.CoamViewState

class ServiceTypesStateCoroutine(private val state: LoadState, private val owner: CoamViewModel) {
    suspend fun run() {
        if (state == LoadState.IN_PROGRESS) {
            owner.serviceTypesAdapter.setServiceTypes(owner.serviceTypesRepository.serviceTypesData.getDataLoadingTypes())
        } else if (state == LoadState.FINISHED || state == LoadState.FAILED) {
            owner.serviceTypesAdapter.setServiceTypes(owner.getAvailableServiceTypes())
            // A non-empty error message comes before the repository's failed state, and the timer
            // restarts only when neither applies and the retry limit has not been reached.
            if (owner.serviceTypesRepository.getEstimatesErrorMessage().isNullOrEmpty().not()) {
                owner.emitState(CoamViewState.ShowIncorrectLocationError(owner.serviceTypesRepository.getEstimatesErrorMessage()!!))
            } else if (owner.serviceTypesRepository.estimatesLoadingState.value == LoadState.FAILED) {
                owner.emitState(CoamViewState.ShowEstimatesError())
            } else if (!owner.serviceTypesRepository.isRetryLimitReached()) {
                owner.startEstimatesTimer()
            }
        }
    }
}
