/*
 * Opens ResetPasswordActivity from SignInFragment, handing over the typed email when the email
 * input holds an at sign.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabevia.android.taximagic.view.activity.ResetPasswordActivity;

import kotlin.text.StringsKt;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final SignInFragment fragment;

    public ResetPasswordClickListener(final SignInFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        final SignInFragment fragment = this.fragment;
        final EditText aetEmail = fragment.getBinding().aetEmail;
        final Intent intent = new Intent(fragment.requireActivity(), ResetPasswordActivity.class);
        // Prefill the reset screen only when the field looks like an e-mail address
        if (aetEmail.getText() != null && StringsKt.contains(aetEmail.getText().toString(), "@", false)) {
            // Trimming drops leading and trailing whitespace from the value sent under
            // email_address; input without an at sign adds no extra, so the reset screen starts
            // with nothing prefilled.
            intent.putExtra("email_address", StringsKt.trim(aetEmail.getText().toString()).toString());
        }
        fragment.startActivity(intent);
    }
}
