/*
 * Sealed set of ride-history outcomes: open an active, advance-booked or street-hail ride by id,
 * show a summary's trip details, or show progress.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.RideSummary

sealed class RideHistoryViewState {

    class ShowActiveRide(val rideId: Int): RideHistoryViewState()

    class ShowTripDetails(val summary: RideSummary): RideHistoryViewState()

    class ShowProgressBar: RideHistoryViewState()

    class ShowAdvancedBookingDetails(val rideId: Int): RideHistoryViewState()

    class ShowInStreetHailRide(val rideId: Int): RideHistoryViewState()
}
