/*
 * Click listener that cancels OTP sign-in: it turns OTP off in the view model, reports
 * RESULT_CANCELED and finishes the AuthorizeWithOTPActivity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;
import android.view.View;

public final class AuthorizeWithOtpCancelClickListener implements View.OnClickListener {
    public final AuthorizeWithOTPActivity activity;

    public AuthorizeWithOtpCancelClickListener(AuthorizeWithOTPActivity authorizeWithOTPActivity) {
        this.activity = authorizeWithOTPActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().setOtpEnabled(false);
        // The result has to be set before finish so the launching screen receives it.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
