/*
 * Dialog button callback that ends the ride on screen: it clears the view model's ride data, then
 * sets the ride state to RideOver.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.view.state.ActiveRideViewState;
import com.drabevia.android.taximagic.view.viewmodel.ActiveRideViewModel;

import dialog.DialogClickListener;

public final class RideOverCallback implements DialogClickListener {
    public final ActiveRideFragment fragment;

    public RideOverCallback(final ActiveRideFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick() {

        final ActiveRideFragment fragment = this.fragment;
        final ActiveRideViewModel viewModel = fragment.getViewModel();

        // Ride data is cleared before the RideOver state is set, so the state change comes after
        // the data is gone.
        viewModel.clearRideData();
        viewModel.setRideState(new ActiveRideViewState.RideOver());
    }
}
