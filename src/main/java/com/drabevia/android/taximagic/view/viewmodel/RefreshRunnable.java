/*
 * Wraps a HomeViewModel so that each run calls updateAdvancedBookingAlert, which lets that update
 * be passed wherever a Runnable is expected.
 */
package com.drabevia.android.taximagic.view.viewmodel;

public final class RefreshRunnable implements Runnable {
    public final HomeViewModel viewModel;

    public RefreshRunnable(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override
    public final void run() {
        this.viewModel.updateAdvancedBookingAlert();
    }
}
