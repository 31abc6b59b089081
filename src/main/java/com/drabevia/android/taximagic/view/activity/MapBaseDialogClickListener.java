/*
 * Dialog button listener that hands the held MapBaseActivity to the static dismissDialog on every
 * click, ignoring the dialog and button index.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.DialogInterface;

public final class MapBaseDialogClickListener implements DialogInterface.OnClickListener {
    public final MapBaseActivity activity;

    public MapBaseDialogClickListener(MapBaseActivity mapBaseActivity) {
        this.activity = mapBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MapBaseActivity.dismissDialog(this.activity);
    }
}
