package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.state.CoamViewState

class ServiceTypesStateCoroutine(private val state: LoadState, private val owner: CoamViewModel) {
    suspend fun run() {
        // Only IN_PROGRESS shows the loading types; states other than the three listed leave the
        // adapter unchanged.
        if (state == LoadState.IN_PROGRESS) {
            owner.serviceTypesAdapter.setServiceTypes(owner.serviceTypesRepository.getLoadingConfig().dataLoadingTypes)
        } else if (state == LoadState.FINISHED || state == LoadState.FAILED) {
            owner.serviceTypesAdapter.setServiceTypes(owner.getAvailableServiceTypes())
            // Checked in priority order: a location message beats an estimates error, which beats
            // starting the refresh timer.
            if (owner.serviceTypesRepository.getIncorrectLocationMessage().isNullOrEmpty().not()) {
                owner.emitState(CoamViewState.ShowIncorrectLocationError(owner.serviceTypesRepository.getIncorrectLocationMessage()!!))
            } else if (owner.serviceTypesRepository.hasEstimatesError()) {
                owner.emitState(CoamViewState.ShowEstimatesError())
            } else if (owner.serviceTypesRepository.needsEstimatesRefresh()) {
                owner.startEstimatesTimer()
            }
        }
    }
}
