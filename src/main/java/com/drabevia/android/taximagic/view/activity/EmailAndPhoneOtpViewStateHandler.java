/*
 * Renders device-verification view states on the OTP activity. Each non-null state is logged under
 * its simple class name and then dispatched by type. A start request shows the progress dialog;
 * every other known state dismisses it and then refreshes the subtitle, finishes with an OK
 * result, or reports an error. A null state does nothing.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.databinding.ActivityDeviceVerificationBinding;
import com.drabevia.android.taximagic.view.state.DeviceVerificationViewState;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

public final class EmailAndPhoneOtpViewStateHandler implements Function1 {
   public final EmailAndPhoneOTPVerificationActivity activity;

   public EmailAndPhoneOtpViewStateHandler(EmailAndPhoneOTPVerificationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object p1) {
      // A null state skips all handling and only returns Unit.
      DeviceVerificationViewState it = (DeviceVerificationViewState)p1;
      if (it != null) {
         ArrayList<Logger2.Sink> sinks = Logger2.INSTANCE.getSinks();
         Logger2.d("EmailAndPhoneOTPVerificationActivity", "handleViewState ".concat(it.getClass().getSimpleName()));
         // Only this branch leaves the progress dialog showing, so each later branch dismisses it
         // first.
         if (it instanceof DeviceVerificationViewState.StartVerificationRequest) {
            this.activity.showProgressDialog(null);
         }
         else if (it instanceof DeviceVerificationViewState.VerificationEmailWasSent) {
            this.activity.dismissProgressDialog();
            this.activity.updateSubtitle();
         }
         else if (it instanceof DeviceVerificationViewState.VerificationSmsWasSent) {
            this.activity.dismissProgressDialog();
            this.activity.updateSubtitle();
         }
         else if (it instanceof DeviceVerificationViewState.DeviceVerified) {
            // The dialog is dismissed before finish, and RESULT_OK is set before finish so that
            // the caller receives it.
            this.activity.dismissProgressDialog();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
         }
         else if (it instanceof DeviceVerificationViewState.VerificationCodeSendingFailed) {
            this.activity.dismissProgressDialog();
            // A long toast reports the failure; the activity stays open so the user can try again.
            Toast.makeText(this.activity, this.activity.getString(R.string.code_sending_failed), Toast.LENGTH_LONG).show();
         }
         else if (it instanceof DeviceVerificationViewState.VerificationCodeFailed) {
            this.activity.dismissProgressDialog();
            // The rejected code is cleared before the alert is shown, so the field is empty once
            // the alert is dismissed.
            this.activity.requireBinding().etCode.setText("");
            this.activity.showAlert(this.activity.getString(R.string.device_verification),
                  this.activity.getString(R.string.verification_code_failed), null);
         }
         else {
            // Works like an exhaustive Kotlin when: an unlisted state type throws
            // NoWhenBranchMatchedException, so each new subtype needs its own branch here.
            if (!(it instanceof DeviceVerificationViewState.ChallengeSolvingFailed)) {
               throw new NoWhenBranchMatchedException();
            }
            this.activity.dismissProgressDialog();
            this.activity.showMessage(this.activity.getString(R.string.challenge_not_solved_error));
         }
      }
      return Unit.INSTANCE;
   }
}
