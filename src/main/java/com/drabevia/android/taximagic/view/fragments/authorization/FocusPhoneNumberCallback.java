/*
 * Dialog button callback that moves input focus to the phone number field of the registration form
 * when pressed; it changes nothing else on the screen.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import com.drabevia.android.taximagic.databinding.RegisterAccountActivityBinding;

import dialog.DialogClickListener;

public final class FocusPhoneNumberCallback implements DialogClickListener {
    public final RegisterAccountActivityBinding binding;

    public FocusPhoneNumberCallback(final RegisterAccountActivityBinding binding) {
        super();

        this.binding = binding;
    }

    @Override
    public final void onClick() {
        this.binding.etPhoneNumber.requestFocus();
    }
}
