/*
 * On any dialog button click, opens the system notification settings for this app and names the
 * package in the APP_PACKAGE extra from the activity's own package name.
 */
package com.drabevia.android.taximagic.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabevia.android.taximagic.view.activity.MainActivity;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NotificationSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        // The new-task flag starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
