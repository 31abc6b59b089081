/*
 * Click listener that validates the typed email before asking the view model to send a password
 * reset.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.databinding.ResetPasswordActivityBinding;
import com.drabevia.android.taximagic.common.util.CommonUtils;

public final class EmailResetClickListener implements View.OnClickListener {

    public final ResetPasswordActivity activity;

    public EmailResetClickListener(ResetPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final ResetPasswordActivityBinding binding = activity.requireBinding();

        final String email = binding.emailEdit.getText().toString();
        // Empty input gets its own prompt, and only non-empty text reaches isValidEmail, so a
        // single space, with length 1, is judged by the validator.
        if (email.length() == 0) {
            activity.showMessage(activity.getString(R.string.reset_password_enter_valid_email));
            // Focus returns to the field so the user can correct it.
            binding.emailEdit.requestFocus();
        } else {
            final boolean validEmail = CommonUtils.isValidEmail(email);
            if (!validEmail) {
                activity.showMessage(activity.getString(R.string.invalid_email));
                binding.emailEdit.requestFocus();
            } else {
                // Only an email that passed both checks is sent.
                activity.getViewModel().resetPassword(email);
            }
        }
    }
}
