/*
 * Runnable that makes its stored AdvancedBookingDetailsViewModel call checkRideStartTime, and no
 * check happens until whatever schedules this runnable actually runs it.
 */
package com.drabevia.android.taximagic.view.viewmodel;

public final class DelayedDispatchRunnable implements Runnable {
    public final AdvancedBookingDetailsViewModel viewModel;

    public DelayedDispatchRunnable(AdvancedBookingDetailsViewModel advancedBookingDetailsViewModel) {
        this.viewModel = advancedBookingDetailsViewModel;
    }

    @Override
    public final void run() {
        this.viewModel.checkRideStartTime();
    }
}
