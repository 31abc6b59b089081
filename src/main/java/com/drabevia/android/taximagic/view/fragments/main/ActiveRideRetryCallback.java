/*
 * Dialog button callback that calls openRateScreen on ActiveRideFragment when pressed, taking no
 * other action.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import dialog.DialogClickListener;

public final class ActiveRideRetryCallback implements DialogClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideRetryCallback(final ActiveRideFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;

        this.fragment.openRateScreen();
    }
}
