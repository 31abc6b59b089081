/*
 * Click listener whose kind-0 branch handles a book-later tap on CoamActivity. It records the
 * metric, then refuses a second booking with a long toast while an advanced booking is loading or
 * an upcoming ride summary already exists. Otherwise it shows a progress dialog and starts booking
 * through the CoamViewModel.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.viewmodel.CoamViewModel;
import com.drabevia.android.taximagic.view.viewmodel.StartBookingRoutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind 0 targets a CoamActivity. Any other value targets a HomeActivity and toggles its QR
 * code.
 */
public final class CoamBookingOrFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CoamBookingOrFragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CoamActivity these = (CoamActivity) target;
                these.getMetricsRecorder().onBookLater();
                // Either check alone blocks the booking; the metric above has already been
                // recorded, even for a blocked tap.
                if (these.getRideSummaryRepository().isAdvbLoading() || these.getRideSummaryRepository().getUpcomingRideSummary() != null) {
                    Toast.makeText(these, these.getString(R.string.advanced_booking_duplicate_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only when neither check blocked, so the progress dialog and startBooking
                // never run alongside the duplicate-booking toast.
                these.showProgressDialog(null);
                CoamViewModel viewModel = these.getViewModel();
                viewModel.startBooking();
                return;
            default:
                ((HomeActivity) target).toggleQrCodeExpanded();
                return;
        }
    }
}
