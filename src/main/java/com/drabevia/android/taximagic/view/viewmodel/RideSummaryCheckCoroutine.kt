/*
 * Reloads the active ride summary and, if that ride is still unfinished and not a streethail,
 * opens it in the booking details view model. A failed load or a finished ride does nothing.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult

class RideSummaryCheckCoroutine(
    private val viewModel: AdvancedBookingDetailsViewModel,
) {
    suspend fun run() {
        val result = viewModel.rideSummaryRepository.loadActiveRideSummary()
        if (result is RequestResult.Success<*>) {
            // Holds the repository's unfinished flag, so true means the ride is still in progress.
            val isActiveRideFinished: Boolean = viewModel.rideSummaryRepository.isActiveRideUnfinished
            if (isActiveRideFinished) {
                // Assumes a successful load with an unfinished ride always leaves a summary; if
                // not, this throws NullPointerException.
                val summary1 = viewModel.rideSummaryRepository.activeRideSummary!!
                val isStreethail = summary1.isStreethail
                if (!isStreethail) {
                    // Streethail rides are never opened here; other rides open using the view
                    // model's rideId2.
                    viewModel.showActiveRide(viewModel.rideId2)
                }
            }
        }
    }
}
