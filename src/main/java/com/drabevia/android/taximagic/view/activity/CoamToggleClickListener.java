/*
 * Click listener whose kind-0 branch starts a book-now flow on CoamActivity: it shows a progress
 * dialog, records the book-now metric and runs the START booking step on the CoamViewModel.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.viewmodel.CoamViewModel;
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase;

/**
 * kind 0 targets a CoamActivity. Any other value targets a HomeActivity and toggles its QR
 * code.
 */
public final class CoamToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CoamToggleClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CoamActivity these = (CoamActivity) target;
                // When the ride summary repository is null the click does nothing at all: no
                // dialog, no metric and no booking step.
                if (these.getRideSummaryRepository() != null) {
                    these.showProgressDialog(null);
                    // The flag passed is true exactly when isPickupTimeWithinWindow returns false,
                    // for example false when the pickup time is inside the window.
                    these.getMetricsRecorder().onBookNowTimestampUpdated(!these.getBookingRepository().isPickupTimeWithinWindow());
                    CoamViewModel viewModel = these.getViewModel();
                    viewModel.runBookingStep(BookingStepsUseCase.BookingStep.START);
                    return;
                }
                return;
            default:
                ((HomeActivity) target).toggleQrCodeExpanded();
                return;
        }
    }
}
