// Stand-in for the CleverTap SDK's push renderer (the SDK is not served): it shows a CleverTap push as the SDK does.
package com.clevertap.android.sdk.pushnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

/**
 * Renders a CleverTap campaign push: title "nt" (else the app's name), text "nm", on the channel "wzrk_cid". A tap opens
 * the campaign's deep link "wzrk_dl" in the app (ACTION_VIEW, limited to the app's package), else the app's launcher.
 */
class PushNotificationHandler {
    fun handleMessage(context: Context, message: RemoteMessage): Boolean {
        val data = message.data
        val text = data["nm"]
        if (text.isNullOrEmpty()) {
            // the SDK drops a campaign push with no message
            return false
        }
        val tap = data["wzrk_dl"]?.takeIf { it.isNotEmpty() }
            ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return false
        tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val id = (data["wzrk_id"] ?: text).hashCode()
        val notification = NotificationCompat.Builder(context, data["wzrk_cid"].orEmpty())
            .setContentTitle(data["nt"] ?: context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(text)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        return true
    }
}
