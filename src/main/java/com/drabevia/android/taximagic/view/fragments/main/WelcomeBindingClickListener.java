/*
 * Click listener that passes both the welcome screen's view binding and its fragment to the static
 * WelcomeFragment.launchSignUp, so that method gets the views and the fragment in one call.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import com.drabevia.android.taximagic.databinding.FragmentWelcomeBinding;

public final class WelcomeBindingClickListener implements View.OnClickListener {
    public final FragmentWelcomeBinding binding;
    /**
     * Both references are kept from construction, so a click uses the binding captured then, even
     * if the fragment has since made a new one.
     */
    public final WelcomeFragment fragment;

    public WelcomeBindingClickListener(FragmentWelcomeBinding binding, WelcomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WelcomeFragment.launchSignUp(this.binding, this.fragment);
    }
}
