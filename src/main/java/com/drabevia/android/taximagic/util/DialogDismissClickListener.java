package com.drabevia.android.taximagic.util;

import android.view.View;

import androidx.appcompat.app.c_2;

/**
 * Routes the click to RateAppPrompt.remindLater with the captured dialog; the clicked view is
 * unused.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final RateAppPrompt host;
    public final c_2 dialog;

    public DialogDismissClickListener(RateAppPrompt host, c_2 dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        c_2 dialog = this.dialog;
        RateAppPrompt.remindLater(host, dialog);
    }
}
