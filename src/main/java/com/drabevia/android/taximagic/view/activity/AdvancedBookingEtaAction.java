package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

/**
 * The cancel dialog's "Cancel ride" button: confirms the cancellation through the view model with
 * the factor that the cancel response gave.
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
