/*
 * Click handler that only dismisses the SelectVerificationMethodFragment it was built with, so no
 * verification request is started from this path.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final SelectVerificationMethodFragment dialog;

    public DialogDismissClickListener(final SelectVerificationMethodFragment dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
