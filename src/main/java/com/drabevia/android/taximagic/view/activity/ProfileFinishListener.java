/*
 * Dialog dismiss callback that tells the ProfileActivity's view model the dialog was dismissed;
 * the view model is fetched at each dismissal rather than stored.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class ProfileFinishListener implements DialogDismissCallback {
    public final ProfileActivity activity;

    public ProfileFinishListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.getViewModel().onDialogDismissed();
    }
}
