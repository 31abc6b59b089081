package com.drabevia.android.taximagic.view.fragments.main;

import dialog.DialogClickListener;

/**
 * Dialog click handler that tells the pair-and-pay view model to complete pairing.
 */
public final class PairAndPayCompletionCallback implements DialogClickListener {
    public final InStreetHailRideFragment2 fragment;

    public PairAndPayCompletionCallback(InStreetHailRideFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        InStreetHailRideFragment2.Companion companion = InStreetHailRideFragment2.Companion;
        this.fragment.getViewModel().completePairing();
    }
}
