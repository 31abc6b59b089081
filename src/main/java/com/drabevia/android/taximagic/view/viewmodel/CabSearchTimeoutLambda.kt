/*
 * Waits out the time limit of one cab-search stage, then moves the active ride view model to the
 * stage after it, as long as the ride is still searching for a cab.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.CabSearchViewState
import kotlinx.coroutines.delay

class CabSearchTimeoutLambda(
    private val searchForCabState: CabSearchViewState,
    private val activeRideViewModel: ActiveRideViewModel
) {
    suspend fun run() {
        // durationSec is in seconds, so 30 becomes a delay of 30000 ms.
        delay(searchForCabState.durationSec * 1000L)

        // The status is read again after the delay. A ride that was matched or cancelled in the
        // meantime leaves the search state unchanged, and so does a state with no next stage.
        if (activeRideViewModel.getActiveRide()?.rideStatus?.rideStatusCode?.isSearchingForCab() == true) {
            activeRideViewModel.searchForCabState?.nextState?.let {
                activeRideViewModel.updateSearchForCab(it)
            }
        }
    }
}
