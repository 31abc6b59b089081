package com.drabevia.android.taximagic.view.viewmodel

/** Reloads the active ride summary through the repository. */
class RepositoryResetAction(private val viewModel: CoamViewModel) {
    suspend operator fun invoke() {
        // The load's result is discarded, so a failure is not reported here.
        viewModel.rideSummaryRepository.loadActiveRideSummary()
    }
}
