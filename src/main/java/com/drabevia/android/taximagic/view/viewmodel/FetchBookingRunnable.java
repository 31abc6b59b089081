package com.drabevia.android.taximagic.view.viewmodel;

import androidx.lifecycle.ViewModelKt;

public final class FetchBookingRunnable implements Runnable {
    public final InStreethailRideViewModel viewModel;

    public FetchBookingRunnable(InStreethailRideViewModel inStreethailRideViewModel) {
        this.viewModel = inStreethailRideViewModel;
    }

    @Override
    public final void run() {
        InStreethailRideViewModel viewModel = this.viewModel;
        // Passes viewModelScope, which is cancelled when the view model is cleared, together with
        // a new RideVehicleFetchContinuation.
        rr.g_2.b(ViewModelKt.getViewModelScope(viewModel), null, null, new RideVehicleFetchContinuation(viewModel, null), 3);
    }
}
