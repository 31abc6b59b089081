package com.drabevia.android.taximagic.util;

import android.content.DialogInterface;

import com.drabevia.android.taximagic.view.activity.AddCreditCardActivity;

/**
 * Dialog listener that acts the same for every button.
 */
public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final AddCreditCardActivity activity;

    public CameraPermissionClickListener(AddCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String[] permissions = {"android.permission.CAMERA"};
        // Hands the activity, the CAMERA permission and request code 57 to androidx.core.app.ActivityCompat.a; the dialog
        // and button index are ignored.
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 57);
    }
}
