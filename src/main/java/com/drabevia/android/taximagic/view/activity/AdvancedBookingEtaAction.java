package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

/**
 * Confirms the stored ETA text through the view model when the dialog is dismissed.
 */
public final class AdvancedBookingEtaAction implements DialogDismissCallback {

    public final AdvancedBookingDetailsActivity activity;
    public final String text;

    public AdvancedBookingEtaAction(AdvancedBookingDetailsActivity activity, String text) {

        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onDismiss() {

        activity.getViewModel().confirmCancelRide(text);
    }
}
