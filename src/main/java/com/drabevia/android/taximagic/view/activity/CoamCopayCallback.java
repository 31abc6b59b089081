/*
 * Dismiss callback for the COAM copay prompt. It saves copay option 1 in user preferences, shows
 * progress and sends the COPAY_PASSENGERS_SELECTED booking step to the view model. It also acts as
 * a media listener event whose invoke does nothing.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase;

import dialog.DialogDismissCallback;

import java.util.List;

public final /* synthetic */ class CoamCopayCallback implements DialogDismissCallback, androidx.media3.common.util.ListenerSet.Event {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ CoamCopayCallback(CoamActivity coamActivity) {
        this.f$0 = coamActivity;
    }

    /**
     * This constructor keeps only the list, and its first argument is not stored.
     */
    public /* synthetic */ CoamCopayCallback(s6.b_2.a_2 defineCopayMessage, List psgList) {
        this.f$0 = psgList;
    }

    @Override // dialog.DialogDismissCallback
    public final void onDismiss() {
        // onDismiss expects the held object to be a CoamActivity, as stored by the first
        // constructor.
        CoamActivity activity = (CoamActivity) this.f$0;
        activity.getUserPreferences().setCopayOption(1);
        activity.showProgress(null);
        activity.getViewModel().handleBookingStep(BookingStepsUseCase.Step.COPAY_PASSENGERS_SELECTED);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object p0) {
        // Nothing to notify for this event.
    }
}
