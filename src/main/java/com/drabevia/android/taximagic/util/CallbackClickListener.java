/*
 * Adapts a MainActivityPollAction to a dialog button listener: every click runs the stored action,
 * whichever dialog or button fired it.
 */
package com.drabevia.android.taximagic.util;

import android.content.DialogInterface;

import com.drabevia.android.taximagic.view.activity.MainActivityPollAction;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final MainActivityPollAction callback;

    public CallbackClickListener(MainActivityPollAction callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        callback.invoke();
    }
}
