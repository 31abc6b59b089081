/*
 * Close handler on the international phone verification screen that records a sign-in metric and
 * then finishes the activity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class VerifyIntlPhoneCloseClickListener implements View.OnClickListener {
    public final VerifyIntlPhoneActivity activity;

    public VerifyIntlPhoneCloseClickListener(VerifyIntlPhoneActivity verifyIntlPhoneActivity) {
        this.activity = verifyIntlPhoneActivity;
    }

    @Override
    public final void onClick(View view) {
        VerifyIntlPhoneActivity activity = this.activity;
        // The metric is recorded before finish, while the activity is still running.
        activity.getMetricsRecorder().onIntlPhoneSignIn();
        activity.finish();
    }
}
