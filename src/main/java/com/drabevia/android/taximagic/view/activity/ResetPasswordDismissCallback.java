/*
 * Dialog dismiss callback that finishes the reset-password activity; the success dialog's OK
 * button uses it to leave the screen.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class ResetPasswordDismissCallback implements DialogDismissCallback {

    public final ResetPasswordActivity activity;

    public ResetPasswordDismissCallback(ResetPasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.finish();
    }
}
