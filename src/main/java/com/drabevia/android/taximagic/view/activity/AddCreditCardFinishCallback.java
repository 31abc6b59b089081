/*
 * Dismiss callback whose onDismiss finishes the held AddCreditCardActivity, so that screen closes
 * as soon as the dialog reports its dismissal.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class AddCreditCardFinishCallback implements DialogDismissCallback {
    public final AddCreditCardActivity activity;

    public AddCreditCardFinishCallback(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
