/*
 * Dialog click listener that finishes pairing for the street-hail ride fragment by calling the
 * view model's completePairing when the button is pressed.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import dialog.DialogClickListener;

public final class PairAndPayCompletionCallback implements DialogClickListener {
    public final BaseInStreetHailRideFragment fragment;

    public PairAndPayCompletionCallback(BaseInStreetHailRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        BaseInStreetHailRideFragment.Companion companion = BaseInStreetHailRideFragment.Companion;
        this.fragment.getViewModel().completePairing();
    }
}
