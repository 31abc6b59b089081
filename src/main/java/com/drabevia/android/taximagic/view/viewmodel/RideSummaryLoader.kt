/*
 * Refreshes the active ride summary. When the request succeeds and the repository then holds a
 * summary, it passes the ride id, decoded status code, street-hail flag and the summary itself to
 * the home view model's active-ride handling.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.network.RequestResult

class RideSummaryLoader(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        val networkResult = viewModel.rideSummaryRepository.loadActiveRideSummary()
        if (networkResult is RequestResult.Success) {
            // A failed request or a null summary leaves the view model untouched.
            viewModel.rideSummaryRepository.activeRideSummary?.let { activeRideSummary ->
                viewModel.handleActiveRides(
                    activeRideSummary.rideId,
                    RideStatusCode.getByValue(activeRideSummary.rideStatusCode),
                    activeRideSummary.isStreethail,
                    activeRideSummary
                )
            }
        }
    }
}
