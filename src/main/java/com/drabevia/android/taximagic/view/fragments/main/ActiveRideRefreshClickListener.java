/*
 * Click listener that calls openBeaconActivity on the active-ride fragment, with no check of ride
 * or lifecycle state before it.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideRefreshClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideRefreshClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        this.fragment.openBeaconActivity();
    }
}
