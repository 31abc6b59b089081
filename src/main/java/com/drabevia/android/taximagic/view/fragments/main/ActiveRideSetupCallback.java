/*
 * Dialog click listener that passes its fragment to ActiveRideFragment.clearAlertReference when
 * the dialog button is pressed.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import dialog.DialogClickListener;

public final class ActiveRideSetupCallback implements DialogClickListener {
    /**
     * Declared as Object but cast to ActiveRideFragment on each click.
     */
    public final Object fragment;

    public ActiveRideSetupCallback(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        ActiveRideFragment.clearAlertReference((ActiveRideFragment) this.fragment);
    }
}
