/*
 * Dialog button listener that, for any button, passes the held MapBaseActivity and Runnable to the
 * static dismissAndRun; the dialog and the button index are ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.DialogInterface;

public final class MapBaseDialogActionListener implements DialogInterface.OnClickListener {
    public final MapBaseActivity activity;
    public final Runnable action;

    public MapBaseDialogActionListener(MapBaseActivity mapBaseActivity, Runnable runnable) {
        this.activity = mapBaseActivity;
        this.action = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MapBaseActivity.dismissAndRun(this.activity, this.action);
    }
}
