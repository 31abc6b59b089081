package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import app.support2.SupportIntents;

public final /* synthetic */ class VerifyIntlPhoneSettingsClickListener implements View.OnClickListener {
    public final /* synthetic */ VerifyIntlPhoneActivity f$0;

    public /* synthetic */ VerifyIntlPhoneSettingsClickListener(VerifyIntlPhoneActivity verifyIntlPhoneActivity) {
        this.f$0 = verifyIntlPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TaxiMagicBaseFragmentActivity activity = this.f$0;
        activity.getMetricsRecorder().onIntlPhoneContactSupport();
        // The help click is logged before support opens, so it is counted even if opening fails.
        // The flag is passed as true.
        SupportIntents.sendVerificationHelp(activity, true);
    }
}
