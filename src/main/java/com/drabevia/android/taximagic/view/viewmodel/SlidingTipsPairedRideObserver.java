/*
 * Forwards each value from the observed LiveData straight to the tips view model's ride check as
 * an ActiveRide, with no unwrapping; any other type throws ClassCastException at the cast.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;

public final class SlidingTipsPairedRideObserver implements Observer {
    public final SlidingTipsViewModel viewModel;

    public SlidingTipsPairedRideObserver(SlidingTipsViewModel slidingTipsViewModel) {
        this.viewModel = slidingTipsViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // This variant receives ActiveRide directly. A null emission reaches checkIfRideIsValid
        // unchanged.
        this.viewModel.checkIfRideIsValid((ActiveRide) value);
    }
}
