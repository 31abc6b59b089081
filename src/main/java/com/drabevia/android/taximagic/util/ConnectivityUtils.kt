package com.drabevia.android.taximagic.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.MapBaseActivity

/**
 * Network, location-services and notification-permission checks of the launcher screen.
 */
object ConnectivityUtils {

    private var notificationDialogShown = false

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** True when the device's location services are on. */
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /** Asks the user to turn location services on (the screen's location-settings dialog). */
    fun requestLocationEnabled(activity: MapBaseActivity<*>) {
        activity.ensureLocationEnabled(null)
    }

    /** Whether the notification explanation was shown in this process, here or on MainActivity. */
    fun wasNotificationDialogShown(): Boolean =
        notificationDialogShown || LocationPermissions.notificationsPermissionAsked

    /**
     * Explains why notifications are needed after they were refused. When the system will no
     * longer ask ([permissionRejected]), the positive button opens the app's notification
     * settings. Every button then calls [onDone].
     */
    fun showNotificationPermissionDialog(
        activity: Activity,
        permissionRejected: Boolean,
        onDone: () -> Unit,
    ) {
        notificationDialogShown = true
        val builder = AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.permission_notifications_rationale))
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { _, _ -> onDone() }
        if (permissionRejected) {
            builder.setPositiveButton(R.string.settings) { _, _ ->
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                onDone()
            }
        } else {
            builder.setPositiveButton(R.string.ok) { _, _ -> onDone() }
        }
        builder.show()
    }
}
