/*
 * Receives every Firebase push message for the app, logs its payload, and sends it down exactly
 * one of three paths. A message tagged with the CleverTap channel id goes to CleverTap's handler.
 * A message carrying "lp_version" is either shown as a local notification that opens a deep link
 * or passed to the superclass. Any other non-empty payload is treated as a ride alert or chat
 * message. onNewToken spreads a refreshed token to analytics, CleverTap and, for signed-in users,
 * the backend.
 */
package com.drabevia.android.taximagic.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.edit

import com.clevertap.android.sdk.pushnotification.fcm.FcmMessageListenerService
import com.google.firebase.messaging.RemoteMessage
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.CleverTapHelper
import com.drabevia.android.taximagic.view.activity.MainActivity

import app.analytics.AnalyticsLogger

import com.singular.sdk.internal.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger2

import com.clevertap.android.sdk.pushnotification.PushNotificationHandler

class FcmListenerService : FcmMessageListenerService() {
    companion object {
        private const val TAG = "FcmListenerService"
        /**
         * The payload keys are the literal bracketed strings such as "data[alert]", not nested
         * maps.
         */
        private const val KEY_MESSAGE_TYPE = "data[message_type]"
        private const val KEY_ALERT = "data[alert]"
        private const val KEY_RIDE_ID = "data[ride_id]"
    }

    /**
     * Resolved lazily, so AppDependencies is only touched when a message or token actually
     * arrives.
     */
    private val userDataRepository by lazy { AppDependencies.userDataRepository }
    private val chatRepository by lazy { AppDependencies.chatRepository }
    private val singularWrapper by lazy { AppDependencies.singularWrapper }
    private val cleverTapHelper by lazy { AppDependencies.cleverTapHelper }
    private val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    override fun onMessageReceived(message: RemoteMessage) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("\n---------- GCM ----------")
        stringBuilder.append("\nRecipient package: ").append(applicationContext.packageName)
        stringBuilder.append("\nMessageType: ")
            .append(message.messageType)
        stringBuilder.append("\nFrom: ").append(message.from)
        stringBuilder.append('\n')

        val data = message.data
        // Every data entry is dumped into a single debug log entry, including keys that no branch
        // below reads.
        for (key in data.keys) {
            stringBuilder.append(key).append(": ").append(data[key]).append('\n')
        }
        stringBuilder.append("---------- /GCM ----------")
        Logger2.debug(TAG, stringBuilder.toString())

        metricsRecorder.onPushNotificationReceived()

        val isLeanPlumMessage = data.containsKey("lp_version")

        // Branch order matters: a CleverTap-tagged message is never examined for Leanplum or ride
        // keys, even if it contains them.
        if (data["wzrk_cid"] == getString(R.string.clevertap_channel_id)) {
            PushNotificationHandler().handleMessage(this, message)
        } else if (isLeanPlumMessage) {
            val deeplink = data["branch"]
            // With a deep link, a notification appears only when "lp_message" is non-empty and the
            // app is in the background. Otherwise the message is dropped silently, and the
            // superclass is never called.
            if (!deeplink.isNullOrEmpty()) {
                val intent = MainActivity.newIntent(this).apply { this.data = Uri.parse(deeplink) }

                val leanplumMessage = data["lp_message"]
                // Request code 0 with FLAG_IMMUTABLE means each new deep-link notification reuses
                // the same PendingIntent slot.
                val contentIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_IMMUTABLE
                )

                if (!leanplumMessage.isNullOrEmpty() && CommonUtils.isAppInBackground(this)) {
                    val notificationManager = getSystemService(
                        NOTIFICATION_SERVICE
                    ) as NotificationManager
                    val ringtoneUri: Uri =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val builder =
                        NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    builder.setAutoCancel(true)
                    builder.setSmallIcon(R.drawable.ic_stat_notify)
                    builder.setContentIntent(contentIntent)

                    // The LED is green and blinks 1000 ms on and 1000 ms off.
                    builder.setLights(Color.GREEN, 1000, 1000)
                    builder.setSound(ringtoneUri)
                    builder.setContentText(leanplumMessage)
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(leanplumMessage)

                    builder.setStyle(bigTextStyle)
                    val notification = builder.build()
                    try {
                        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The fixed id 1 makes each Leanplum notification replace the previous one
                    // instead of stacking.
                    notificationManager.notify(1, notification)
                }
            } else {
                // Without a deep link the superclass handles the message. A NoSuchMethodError
                // there is only logged as a warning.
                try {
                    super.onMessageReceived(message)
                } catch (noSuchMethodError: NoSuchMethodError) {
                    Logger2.warn(
                        TAG,
                        "Failed to find LeanplumPushFirebaseMessagingService onMessageReceived "
                    )
                }
            }
        } else if (data.isNotEmpty()) {
            val messageType = message.messageType

            val rideNotificationType = data[KEY_MESSAGE_TYPE]
            val alert = data[KEY_ALERT]

            // An empty or absent alert never produces a notification on this path.
            if (!alert.isNullOrEmpty()) {
                if (rideNotificationType == "chat") {
                    // When the ride id key is missing, null is passed as the ride id.
                    chatRepository.showChatNotification(
                        TaxiMagicApplication.application,
                        data[KEY_RIDE_ID]?.toInt(),
                        alert
                    )
                } else {
                    // These notifications are not from a chat message.
                    CommonUtils.notifyIfBackground(this, alert)
                }
            } else if (messageType != null) {
                // Reached only when there is no usable alert but Firebase supplied a message type.
                metricsRecorder.onUnhandledPushMessage(messageType)
            }
        }
        // This reads the plain "alert" key, not "data[alert]", and runs after every branch above,
        // including the CleverTap and Leanplum ones.
        val notification = data["alert"]

        if (notification != null) {
            metricsRecorder.onPushAlert(notification)
        }
    }

    override fun onNewToken(token: String) {
        with(singularWrapper) {
            try {
                // The token is stored only if the analytics logger is ready. commit = true writes
                // the preference synchronously. Any throwable is reported, so the CleverTap and
                // server steps below still run.
                if (AnalyticsLogger.isReady()) {
                    with(AnalyticsLogger.logger) {
                        preferences.edit(commit = true) { putString("fcm_device_token_key", token) }
                        this.deviceInfo?.fcmToken = token
                    }
                }
            } catch (t: Throwable) {
                Utils.reportException(t)
            }
        }

        cleverTapHelper.setPushToken(token)
        // The backend is told about the token only for signed-in users, together with the current
        // ride-notification setting.
        if (userDataRepository.hasJwtToken()) {
            // A standalone scope on the Default dispatcher keeps the network call off the main
            // thread. Nothing shown here cancels it.
            CoroutineScope(Dispatchers.Default).launch {
                val networkApi = AppDependencies.networkApi
                val enabled = CommonUtils.areRideNotificationsEnabled()
                networkApi.updatePushState(enabled, token)
            }
        }
    }
}
