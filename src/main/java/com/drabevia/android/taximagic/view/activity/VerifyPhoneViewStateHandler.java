/*
 * Renders phone-verification view states on the verify phone activity. Each non-null state is
 * logged and the progress dialog is dismissed, and then the state type picks the reaction. The
 * reaction is a toast, a message, a themed alert whose OK button clears the code, or finishing
 * with an OK result. A null state is ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog;
import com.drabevia.android.taximagic.view.state.VerifyPhoneViewState;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

public final class VerifyPhoneViewStateHandler implements Function1 {
   public final VerifyPhoneActivity activity;

   public VerifyPhoneViewStateHandler(VerifyPhoneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object p1) {
      VerifyPhoneViewState it = (VerifyPhoneViewState)p1;
      if (it != null) {
         ArrayList<Logger2.Sink> sinks = Logger2.INSTANCE.getSinks();
         Logger2.d("VerifyPhoneActivity", "handleViewState ".concat(it.getClass().getSimpleName()));
         // Dismissing before the type check means every non-null state closes the dialog,
         // including the code-sent one.
         this.activity.dismissProgressDialog();
         // The code-sent state needs nothing beyond the dismissal above.
         if (!(it instanceof VerifyPhoneViewState.VerificationCodeWasSent)) {
            if (it instanceof VerifyPhoneViewState.VerificationCodeSendingFailed) {
               Toast.makeText(this.activity, this.activity.getString(R.string.code_sending_failed), Toast.LENGTH_LONG).show();
            }
            else if (it instanceof VerifyPhoneViewState.ChallengeSolvingFailed) {
               this.activity.showMessage(this.activity.getString(R.string.challenge_not_solved_error));
            }
            else if (it instanceof VerifyPhoneViewState.PhoneNumberVerificationFailed) {
               ThemedAlertDialog.ThemedAlertDialogBuilder builder = new ThemedAlertDialog.ThemedAlertDialogBuilder(this.activity, false);
               builder.setMessageRes(R.string.phone_verification_failed);
               // The OK button clears the entered code so that the next attempt starts from an
               // empty field.
               builder.setPositiveButtonRes(R.string.ok, new VerifyPhoneClearCodeCallback(this.activity));
               builder.show();
            }
            else {
               // An unlisted state type throws NoWhenBranchMatchedException, so each new subtype
               // needs its own branch.
               if (!(it instanceof VerifyPhoneViewState.PhoneNumberVerified)) {
                  throw new NoWhenBranchMatchedException();
               }
               this.activity.setResult(Activity.RESULT_OK);
               this.activity.finish();
            }
         }
      }
      return Unit.INSTANCE;
   }
}
