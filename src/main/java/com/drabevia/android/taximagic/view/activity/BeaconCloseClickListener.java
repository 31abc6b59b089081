/*
 * Closes the beacon screen on any click, ignoring which view was clicked, by calling finish on the
 * held activity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class BeaconCloseClickListener implements View.OnClickListener {
    public final BeaconActivity activity;

    public BeaconCloseClickListener(BeaconActivity beaconActivity) {
        this.activity = beaconActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
