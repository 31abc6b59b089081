/*
 * Observer that turns each reset-password view state into UI: started shows a progress dialog,
 * failed shows a short toast, and success shows a dialog whose OK button closes the screen. Every
 * state is logged by class name first.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.Toast;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse;
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog;
import com.drabevia.android.taximagic.view.state.ResetPasswordViewState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

public final class ResetPasswordStateObserver implements Function1<ResetPasswordViewState, Unit> {

    public final ResetPasswordActivity activity;

    public ResetPasswordStateObserver(ResetPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke(ResetPasswordViewState resetPasswordViewState) {

        final ResetPasswordViewState state = resetPasswordViewState;

        // A null state is skipped entirely, and nothing is logged.
        if (state != null) {
            Logger2.d("ResetPasswordActivity", "handleViewState ".concat(state.getClass().getSimpleName()));
            if (state instanceof ResetPasswordViewState.ResetPasswordFailed) {
                activity.dismissProgressDialog();
                // The toast shows the error message carried by the failure state as is.
                Toast.makeText(activity, ((ResetPasswordViewState.ResetPasswordFailed) state).getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else if (state instanceof ResetPasswordViewState.ResetPasswordSuccess) {
                activity.dismissProgressDialog();
                final PasswordResetResponse response = ((ResetPasswordViewState.ResetPasswordSuccess) state).getResponse();
                // With a null response or a null message, the progress dialog closes but no dialog
                // appears, so the screen stays open.
                if (response != null) {
                    final String message = response.getMessage();
                    if (message != null) {
                        final ThemedAlertDialog.ThemedAlertDialogBuilder builder = new ThemedAlertDialog.ThemedAlertDialogBuilder(activity, false);
                        builder.setTitleRes(R.string.reset_password_has_been_reset);
                        // The response message is rendered as HTML.
                        builder.setMessageHtml(message);
                        builder.setNegativeButtonRes(R.string.ok, new ResetPasswordDismissCallback(activity));
                        builder.show();
                    }
                }
            } else {
                // Any state that is none of the three known kinds throws
                // NoWhenBranchMatchedException, as an exhaustive Kotlin when would.
                if (!(state instanceof ResetPasswordViewState.ResetPasswordStarted)) {
                    throw new NoWhenBranchMatchedException();
                }
                activity.showProgressDialog(null);
            }
        }

        return Unit.INSTANCE;
    }
}
