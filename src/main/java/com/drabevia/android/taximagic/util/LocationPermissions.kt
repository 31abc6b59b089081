/*
 * Checks and requests the fine and coarse location permissions, and shows the dialog that explains
 * the notifications permission. State lives process-wide in this object: showing that dialog sets
 * a flag that other code can read but only this object can write.
 */
package com.drabevia.android.taximagic.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.MainActivity
import com.drabevia.android.taximagic.view.activity.MainActivityPollAction

object LocationPermissions {
    /**
     * It becomes true the first time showNotificationsRationale runs and is never reset here, so
     * it lasts for the life of the process.
     */
    var notificationsPermissionAsked = false
        private set

    private const val PERMISSION_ASKED = "permission_asked"
    private const val LOCATION_PRECISE_BLOCKED = "location_precise_blocked"

    /**
     * Returns true only when both permissions are granted, so coarse access alone gives false.
     */
    @JvmStatic fun hasLocationPermission(context: Context): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The request is asynchronous: the answer reaches the activity's onRequestPermissionsResult
     * under request code 55, so that handler must check the same code.
     */
    @JvmStatic fun requestLocationPermissions(activity: Activity) {
        androidx.core.app.ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), 55
        )
    }

    @JvmStatic
    fun showNotificationsRationale(
        activity: MainActivity,
        shouldShowRationale: Boolean,
        onCancel: MainActivityPollAction
    ) {
        notificationsPermissionAsked = true
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(activity.getString(R.string.permission_notifications_rationale))
        val dialog = builder.setNegativeButton(R.string.cancel, CallbackClickListener(onCancel))
        dialog.setCancelable(true)
        // When shouldShowRationale is true, the positive button gets the settings label and
        // NotificationSettingsClickListener; otherwise it gets OK and DialogClickListener with 0.
        // Dismissing the dialog with back or an outside tap does not go through the negative
        // button's listener.
        if (shouldShowRationale)
            dialog.setPositiveButton(
                R.string.settings,
                NotificationSettingsClickListener(activity)
            )
        else dialog.setPositiveButton(
            R.string.ok,
            DialogClickListener(activity, 0)
        )
        dialog.show()
    }
}
