/*
 * Observer that maps each email verification view state onto the screen. A verification request
 * shows progress, and a sent or failed code dismisses it, with a toast on failure. Success
 * finishes with an OK result, and a failed verification shows a dialog. Each state is logged by
 * class name before it is handled.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.Toast;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog;
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger;

public final class VerifyEmailStateObserver implements Function1<VerifyEmailViewState, Unit> {

    public final VerifyBusinessProfileEmailActivity activity;

    public VerifyEmailStateObserver(VerifyBusinessProfileEmailActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke(VerifyEmailViewState verifyEmailViewState) {

        final VerifyEmailViewState state = verifyEmailViewState;
        // Null states are ignored without logging.
        if (state != null) {
            Logger.d("VerifyEmailActivity", "handleViewState ".concat(state.getClass().getSimpleName()));
            if (state instanceof VerifyEmailViewState.VerificationCodeWasSent) {
                activity.dismissProgressDialog();
            } else if (state instanceof VerifyEmailViewState.VerificationCodeSendingFailed) {
                activity.dismissProgressDialog();
                Toast.makeText(activity, activity.getString(R.string.code_sending_failed), Toast.LENGTH_LONG).show();
            } else if (state instanceof VerifyEmailViewState.EmailVerified) {
                activity.dismissProgressDialog();
                Toast.makeText(activity, R.string.email_verified, Toast.LENGTH_LONG).show();
                // -1 is Activity.RESULT_OK; it is set before finish so the caller sees the
                // verified email.
                activity.setResult(-1);
                activity.finish();
            } else if (state instanceof VerifyEmailViewState.EmailVerificationFailed) {
                activity.dismissProgressDialog();
                final ThemedAlertDialog.ThemedAlertDialogBuilder builder = new ThemedAlertDialog.ThemedAlertDialogBuilder(activity, false, 2, null);
                // The dialog message comes from the phone verification failed string, even on this
                // email screen.
                builder.setMessageRes(R.string.phone_verification_failed);
                builder.setNegativeButtonRes(R.string.ok, new com.google.gson.internal.d_2(activity));
                builder.show();
            } else {
                // Any other state type throws NoWhenBranchMatchedException, as an exhaustive
                // Kotlin when would.
                if (!(state instanceof VerifyEmailViewState.StartVerificationRequest)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Only StartVerificationRequest reaches this line; it shows the progress dialog
                // that the other branches dismiss.
                activity.showProgressDialog(null);
            }
        }

        return Unit.INSTANCE;
    }
}
