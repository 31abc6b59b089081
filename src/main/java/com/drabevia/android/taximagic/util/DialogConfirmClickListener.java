/*
 * Handles a click on a rate-app dialog view. It first reports the dismissal through the host
 * RateAppPrompt's metrics recorder, then closes the dialog captured at construction.
 */
package com.drabevia.android.taximagic.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final RateAppPrompt host;
    public final AlertDialog dialog;

    public DialogConfirmClickListener(RateAppPrompt host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        host.getMetricsRecorder().onRateAppDismissed();
        dialog.dismiss();
    }
}
