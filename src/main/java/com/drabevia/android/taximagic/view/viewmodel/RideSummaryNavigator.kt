/*
 * Routes the home screen to an upcoming ride, if the repository holds one. Pickups further off
 * than the configured threshold go to advance booking, and nearer ones are booked and shown as the
 * active ride.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.view.state.HomeViewState

class RideSummaryNavigator(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        // Example: with a threshold of 30, a pickup 45 minutes away shows advance booking, while
        // one exactly 30 away is booked now, since the test is strictly greater.
        viewModel.rideSummaryRepository.upcomingRideSummary?.let { upcomingRideSummary ->
            if (RideStatusUtil.getMinutesUntilPickup(upcomingRideSummary) > AppDependencies.configRepository.advbStartBookMinutes) {
                viewModel.emitState(HomeViewState.ShowADVBBooking(upcomingRideSummary.rideId))
            } else {
                viewModel.ehailRideRepository.bookFromSummary(upcomingRideSummary)
                viewModel.emitState(HomeViewState.ShowActiveRide(upcomingRideSummary.rideId))
            }
        }
    }
}
