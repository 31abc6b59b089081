/*
 * Requests location permissions from the main screen when a dialog is dismissed, so the permission
 * prompt comes only after that dialog has gone.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

import com.drabevia.android.taximagic.util.LocationPermissions;

public final class MainActivityDismissCallback implements DialogDismissCallback {
    public final MainActivity activity;

    public MainActivityDismissCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss() {
        LocationPermissions.requestLocationPermissions(this.activity);
    }
}
