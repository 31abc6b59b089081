/*
 * On click, records a contact-support metric for phone verification, then builds the OTP support
 * intent and starts it only if an installed activity resolves it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import app.support2.SupportIntents;

public final class VerifyPhoneOpenAppClickListener implements View.OnClickListener {
   public final VerifyPhoneActivity activity;

   public VerifyPhoneOpenAppClickListener(VerifyPhoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getMetricsRecorder().onContactSupportOnPhoneVerification();
      Intent intent = SupportIntents.otpSupportIntent(this.activity);
      // Without this check startActivity throws ActivityNotFoundException; the metric is recorded
      // either way.
      if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
         this.activity.startActivity(intent);
      }
   }
}
