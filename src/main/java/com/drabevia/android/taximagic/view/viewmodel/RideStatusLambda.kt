package com.drabevia.android.taximagic.view.viewmodel

/** Reloads the active ride summary, then shows the ride for the model's current ride id. */
suspend fun RideStatusLambda(viewModel: AdvancedBookingDetailsViewModel) {
    // The reload finishes before rideId is read and shown.
    viewModel.rideSummaryRepository.loadActiveRideSummary()
    val rideId = viewModel.rideId
    viewModel.showActiveRide(rideId)
}
