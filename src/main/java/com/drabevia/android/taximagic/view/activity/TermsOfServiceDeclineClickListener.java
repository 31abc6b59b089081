/*
 * Handles a declined terms of service by wiping stored state, recording the decline, and sending
 * the user back to the main screen.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.TaxiMagicApplication;

public final class TermsOfServiceDeclineClickListener implements View.OnClickListener {
    public final TermsOfServiceActivity activity;

    public TermsOfServiceDeclineClickListener(TermsOfServiceActivity termsOfServiceActivity) {
        this.activity = termsOfServiceActivity;
    }

    @Override
    public final void onClick(View view) {
        TermsOfServiceActivity termsOfServiceActivity = this.activity;
        // Mode 0 is MODE_PRIVATE; apply writes the cleared referral preferences asynchronously,
        // before the app-wide clearAllData runs.
        termsOfServiceActivity.getSharedPreferences("referral", 0).edit().clear().apply();
        TaxiMagicApplication.Companion.getInstance().clearAllData();
        // The decline metric is recorded after the data wipe and before MainActivity starts.
        termsOfServiceActivity.getMetricsRecorder().onDeclinedToS();
        MainActivity.Companion.start(termsOfServiceActivity);
    }
}
