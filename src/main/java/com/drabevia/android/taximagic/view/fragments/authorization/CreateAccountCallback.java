/*
 * Dialog confirmation that starts account registration: it disables the create-account button,
 * shows a progress dialog with no message, then asks the fragment's view model to submit the
 * registration.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import com.drabevia.android.taximagic.databinding.RegisterAccountActivityBinding;

import dialog.DialogClickListener;

public final class CreateAccountCallback implements DialogClickListener {
    public final RegisterAccountActivityBinding binding;
    public final RegisterAccountFragment fragment;

    public CreateAccountCallback(
        final RegisterAccountActivityBinding binding,
        final RegisterAccountFragment fragment
    ) {
        super();

        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // Disabling the button before submitting stops further taps on it from starting another
        // submit.
        this.binding.btnCreateAccount.setEnabled(false);

        final RegisterAccountFragment fragment = this.fragment;

        // Progress shows until handleViewState gets the registration's outcome.
        fragment.showProgressDialog(null);

        fragment.getViewModel().submitRegistration();
    }
}
