/*
 * Reloads the active ride summary through the CoamViewModel's repository. Only when that load
 * succeeds does it ask the view model to check for active rides; failures are ignored.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult

class ProfileRefreshLambda(private val coamViewModel: com.drabevia.android.taximagic.view.viewmodel.CoamViewModel) {

    suspend operator fun invoke() {

        val result = coamViewModel.rideSummaryRepository.loadActiveRideSummary()

        if (result is RequestResult.Success<*>) {
            coamViewModel.checkForActiveRides()
        }
    }
}
