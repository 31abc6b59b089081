/*
 * Click handler on the welcome screen that passes both its binding and its WelcomeFragment to the
 * static launchSignIn, so that call gets the views and the fragment together.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import com.drabevia.android.taximagic.databinding.FragmentWelcomeBinding;

public final class WelcomeClickListener implements View.OnClickListener {
    public final FragmentWelcomeBinding binding;
    public final WelcomeFragment owner;

    public WelcomeClickListener(
        final FragmentWelcomeBinding binding,
        final WelcomeFragment owner
    ) {
        super();

        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        WelcomeFragment.launchSignIn(this.binding, this.owner);
    }
}
