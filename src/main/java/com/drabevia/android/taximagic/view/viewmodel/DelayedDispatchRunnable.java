package com.drabevia.android.taximagic.view.viewmodel;

import kotlin.reflect.KProperty;

/**
 * Runnable that re-checks the ride start time on the held view model each time it runs.
 */
public final class DelayedDispatchRunnable implements Runnable {
    public final AdvancedBookingDetailsViewModel viewModel;

    public DelayedDispatchRunnable(AdvancedBookingDetailsViewModel advancedBookingDetailsViewModel) {
        this.viewModel = advancedBookingDetailsViewModel;
    }

    @Override
    public final void run() {
        KProperty[] kPropertyArr = AdvancedBookingDetailsViewModel.$$delegatedProperties;
        this.viewModel.checkRideStartTime();
    }
}
