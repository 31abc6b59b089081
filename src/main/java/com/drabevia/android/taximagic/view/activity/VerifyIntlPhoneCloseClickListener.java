package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final /* synthetic */ class VerifyIntlPhoneCloseClickListener implements View.OnClickListener {
    public final /* synthetic */ VerifyIntlPhoneActivity f$0;

    public /* synthetic */ VerifyIntlPhoneCloseClickListener(VerifyIntlPhoneActivity verifyIntlPhoneActivity) {
        this.f$0 = verifyIntlPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerifyIntlPhoneActivity activity = this.f$0;
        // The close is logged before finish(). No result is set, so a caller sees the default
        // cancelled result.
        activity.getMetricsRecorder().onIntlPhoneSignIn();
        activity.finish();
    }
}
