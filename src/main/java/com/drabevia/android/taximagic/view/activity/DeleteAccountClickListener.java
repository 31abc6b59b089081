/*
 * Click handler on the delete-account confirmation screen that hands each tap straight to the view
 * model's deleteAccount call; the clicked view is not used.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountConfirmationActivity activity;

    public DeleteAccountClickListener(DeleteAccountConfirmationActivity deleteAccountConfirmationActivity) {
        this.activity = deleteAccountConfirmationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().deleteAccount();
    }
}
