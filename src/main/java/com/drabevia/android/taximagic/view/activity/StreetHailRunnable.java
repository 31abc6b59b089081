/*
 * Starts speech recognition on the street hail screen when a dialog is dismissed; the held object
 * must be a StreetHailActivity or the cast throws.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class StreetHailRunnable implements DialogDismissCallback {
    public final Object activity;

    public StreetHailRunnable(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ((StreetHailActivity) this.activity).launchSpeechRecognition();
    }
}
