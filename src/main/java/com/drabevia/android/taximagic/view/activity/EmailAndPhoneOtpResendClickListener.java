/*
 * Click handler that asks the verification activity to show its retry options; the clicked view is
 * ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class EmailAndPhoneOtpResendClickListener implements View.OnClickListener {
   public final EmailAndPhoneOTPVerificationActivity activity;

   public EmailAndPhoneOtpResendClickListener(EmailAndPhoneOTPVerificationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.showRetryOptions();
   }
}
