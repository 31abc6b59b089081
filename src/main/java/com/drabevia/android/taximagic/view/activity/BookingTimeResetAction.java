/*
 * No-argument callback that shows a progress dialog and restarts booking at the step that resets
 * the booking time to now, returning Unit for Kotlin callers.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.booking.usecase.BookingUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookingTimeResetAction implements Function0<Unit> {

    public final BaseConfirmPickupActivity activity;

    public BookingTimeResetAction(BaseConfirmPickupActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke() {

        activity.showProgressDialog(null);
        activity.getViewModel().startBooking(BookingUseCase.BookingStep.BOOKING_TIME_RESET_TO_NOW);

        return Unit.INSTANCE;
    }
}
