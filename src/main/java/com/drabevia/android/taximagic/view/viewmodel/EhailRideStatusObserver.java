/*
 * Receives active-ride events as an androidx Observer and passes each ride's status and id to the
 * HomeViewModel it was built with.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.data.model.network.RideStatus;
import com.drabevia.android.taximagic.repository.ActiveRideRepository;

public final class EhailRideStatusObserver implements Observer {
    public final HomeViewModel viewModel;

    public EhailRideStatusObserver(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override
    public final void onChanged(Object value) {
	// The unchecked cast throws ClassCastException if the observed value is not an
	// ActiveRideEventWrapper.
	ActiveRideRepository.ActiveRideEventWrapper activeRideEventWrapper = (ActiveRideRepository.ActiveRideEventWrapper) value;
        // A null at any step (the wrapper, its ride or the ride's status) drops the event without
        // effect, so handleRideStatus only ever gets a non-null status. The ride id is passed on
        // unchecked.
        if (activeRideEventWrapper != null) {
            ActiveRide activeRide = activeRideEventWrapper.getActiveRide();
            if (activeRide != null) {
                RideStatus rideStatus = activeRide.getRideStatus();
                if (rideStatus != null) {
                    this.viewModel.handleRideStatus(rideStatus, activeRide.getRideId());
                }
            }
        }
    }
}
