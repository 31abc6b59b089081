/*
 * Click handler on the device-verification screen that logs a contact-support metric and then
 * opens the OTP support intent.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import app.support2.SupportIntents;

public final class DeviceVerificationClickListener implements View.OnClickListener {
    public final DeviceVerificationActivity activity;

    public DeviceVerificationClickListener(DeviceVerificationActivity deviceVerificationActivity) {
        this.activity = deviceVerificationActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceVerificationActivity activity = this.activity;
        activity.getMetricsRecorder().onContactSupportOnDeviceVerification();
        Intent intent = SupportIntents.otpSupportIntent(activity);
        // The intent starts only when some app can handle it, since startActivity throws
        // ActivityNotFoundException otherwise; when no app can, the tap records only the metric.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
