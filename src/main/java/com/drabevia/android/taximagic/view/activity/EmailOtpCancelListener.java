/*
 * When the dialog is dismissed, ends the email and phone OTP verification screen with
 * RESULT_CANCELED.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;

import dialog.DialogDismissCallback;

public final class EmailOtpCancelListener implements DialogDismissCallback {
    public final EmailAndPhoneOTPVerificationActivity activity;

    public EmailOtpCancelListener(EmailAndPhoneOTPVerificationActivity emailAndPhoneOTPVerificationActivity) {
        this.activity = emailAndPhoneOTPVerificationActivity;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish so that it is the result the caller receives.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
