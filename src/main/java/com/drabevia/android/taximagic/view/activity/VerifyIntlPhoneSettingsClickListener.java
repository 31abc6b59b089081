/*
 * Click handler on the international phone verification screen that records a contact-support
 * metric and sends the user to verification help through SupportIntents.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import app.support2.SupportIntents;

public final class VerifyIntlPhoneSettingsClickListener implements View.OnClickListener {
    public final VerifyIntlPhoneActivity activity;

    public VerifyIntlPhoneSettingsClickListener(VerifyIntlPhoneActivity verifyIntlPhoneActivity) {
        this.activity = verifyIntlPhoneActivity;
    }

    @Override
    public final void onClick(View view) {
        TaxiMagicBaseFragmentActivity activity = this.activity;
        activity.getMetricsRecorder().onIntlPhoneContactSupport();
        // The activity is passed as context, with true as the second argument.
        SupportIntents.sendVerificationHelp(activity, true);
    }
}
