/*
 * Click handler on the registration screen that submits the entered account details, the same call
 * the keyboard Done action makes.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import android.view.View;

public final class SignInClickListener implements View.OnClickListener {
    public final RegisterAccountFragment fragment;

    public SignInClickListener(final RegisterAccountFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.submitAccountDetails();
    }
}
