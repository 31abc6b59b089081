/*
 * No-argument callback that shows a progress dialog and resumes booking at the step after the
 * PayPal data is completed, returning Unit for Kotlin callers.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.booking.usecase.BookingUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplitFareResumeAction implements Function0<Unit> {

    public final SplitFareDetailsActivity activity;

    public SplitFareResumeAction(SplitFareDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke() {

        // The dialog goes up before startBooking so that it covers the request.
        activity.showProgressDialog(null);
        activity.getViewModel().startBooking(BookingUseCase.BookingStep.PAYPAL_DATA_COMPLETED);

        return Unit.INSTANCE;
    }
}
