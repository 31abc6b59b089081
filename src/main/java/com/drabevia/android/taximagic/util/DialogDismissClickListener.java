/*
 * Routes a view click to the static RateAppPrompt.remindLater, passing the host prompt and the
 * dialog captured at construction; the clicked view itself is not used.
 */
package com.drabevia.android.taximagic.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final RateAppPrompt host;
    public final AlertDialog dialog;

    public DialogDismissClickListener(RateAppPrompt host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        RateAppPrompt.remindLater(host, dialog);
    }
}
