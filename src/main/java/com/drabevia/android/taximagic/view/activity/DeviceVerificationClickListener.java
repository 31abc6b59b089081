package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import app.support2.SupportIntents;

public final /* synthetic */ class DeviceVerificationClickListener implements View.OnClickListener {
    public final /* synthetic */ DeviceVerificationActivity f$0;

    public /* synthetic */ DeviceVerificationClickListener(DeviceVerificationActivity deviceVerificationActivity) {
        this.f$0 = deviceVerificationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceVerificationActivity activity = this.f$0;
        activity.getMetricsRecorder().onContactSupportOnDeviceVerification();
        Intent intent = SupportIntents.otpSupportIntent(activity);
        // startActivity throws ActivityNotFoundException when no app handles the intent. In that
        // case the tap does nothing, although it is still logged.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
