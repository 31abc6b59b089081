/*
 * Click handler on the registration screen that only calls showSignIn on the fragment's
 * AuthorizeViewModel, leaving the screen change to the view model and sending no registration
 * data.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import android.view.View;

public final class ViewModelSubmitClickListener implements View.OnClickListener {
    public final RegisterAccountFragment fragment;

    public ViewModelSubmitClickListener(final RegisterAccountFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.getAuthorizeViewModel().showSignIn();
    }
}
