/*
 * Dialog dismiss callback that finishes the held BeaconActivity, so closing the dialog also closes
 * that screen.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class BeaconFinishListener implements DialogDismissCallback {
    public final BeaconActivity activity;

    public BeaconFinishListener(BeaconActivity beaconActivity) {
        this.activity = beaconActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
