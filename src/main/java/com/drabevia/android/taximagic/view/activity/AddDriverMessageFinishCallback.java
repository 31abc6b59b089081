/*
 * Dialog dismiss callback that closes the add-driver-message activity by calling finish on it once
 * the dialog it is attached to goes away.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class AddDriverMessageFinishCallback implements DialogDismissCallback {

    public final AddDriverMessageActivity activity;

    public AddDriverMessageFinishCallback(AddDriverMessageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.finish();
    }
}
