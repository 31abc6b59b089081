/*
 * Dialog action that opens the system app details settings page for this app, so the user can
 * change its settings there.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.net.Uri
import dialog.DialogClickListener

class OpenAppSettingsListener(
    private val activity: MainActivity
) : DialogClickListener {

    public override fun onClick() {
        val activity: MainActivity = this.activity
        // The package URI with the app's own package name selects which app's details page the
        // settings screen opens.
        val intent: Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null as String?))
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
