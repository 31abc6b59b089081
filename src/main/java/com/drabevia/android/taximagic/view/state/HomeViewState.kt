package com.drabevia.android.taximagic.view.state

/**
 * Subclasses have no equals, so two states with the same rideId still compare unequal.
 */
sealed class HomeViewState {

    class ShowInStreetHailRide(val rideId: Int) : HomeViewState()
    class ShowADVBBooking(val rideId: Int) : HomeViewState()
    class ShowProgress: HomeViewState()
    class ShowRebookDialog(val messageId: Int): HomeViewState()
    class ShowRebookErrorDialog(val message: String?): HomeViewState()
    class ShowActiveRide(val rideId: Int): HomeViewState()
}
