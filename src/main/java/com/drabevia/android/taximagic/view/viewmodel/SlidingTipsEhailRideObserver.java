/*
 * LiveData observer that takes the active ride out of each ActiveRideEventWrapper and passes it to
 * SlidingTipsViewModel.checkIfRideIsValid, so the tips screen re-checks its ride on every
 * emission.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.repository.ActiveRideRepository;

public final class SlidingTipsEhailRideObserver implements Observer {
    public final SlidingTipsViewModel viewModel;

    public SlidingTipsEhailRideObserver(SlidingTipsViewModel slidingTipsViewModel) {
        this.viewModel = slidingTipsViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        ActiveRide activeRide;
        // Casting null succeeds, whereas a value of any other type throws ClassCastException here.
        ActiveRideRepository.ActiveRideEventWrapper activeRideEventWrapper = (ActiveRideRepository.ActiveRideEventWrapper) value;
        SlidingTipsViewModel viewModel = this.viewModel;
        // A null emission is not skipped: the view model still runs its check, but with a null
        // ride.
        if (activeRideEventWrapper != null) {
            activeRide = activeRideEventWrapper.getActiveRide();
        } else {
            activeRide = null;
        }
        viewModel.checkIfRideIsValid(activeRide);
    }
}
