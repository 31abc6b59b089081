/*
 * On click, records a contact-support metric for device verification, then builds the OTP support
 * intent and starts it only if an installed activity resolves it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import app.support2.SupportIntents;

public final class EmailAndPhoneOtpOpenAppClickListener implements View.OnClickListener {
   public final EmailAndPhoneOTPVerificationActivity activity;

   public EmailAndPhoneOtpOpenAppClickListener(EmailAndPhoneOTPVerificationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.getMetricsRecorder().onContactSupportOnDeviceVerification();
      Intent intent = SupportIntents.otpSupportIntent(this.activity);
      // Without this check startActivity throws ActivityNotFoundException; the metric is recorded
      // even when nothing can be started.
      if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
         this.activity.startActivity(intent);
      }
   }
}
