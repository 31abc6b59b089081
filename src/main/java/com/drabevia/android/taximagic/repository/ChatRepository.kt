/*
 * Holds the chat for the current active ride and exposes it through two live data values: the
 * message history and the latest unread incoming text. An observer registered at construction
 * tracks the active ride. While that ride is dispatched or on site, the history is fetched once;
 * otherwise all chat state is cleared and the chat notification is cancelled. Sending appends the
 * sent text locally after a successful request, and incoming messages trigger a history reload and
 * an unread update.
 */
package com.drabevia.android.taximagic.repository

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ChatHistory
import com.drabevia.android.taximagic.data.model.network.ChatMessage
import com.drabevia.android.taximagic.data.model.network.OutgoingChatMessage
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.livedata.AppLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2

class ChatRepository {
    val messagesLiveData = AppLiveData<ChatHistory?>()
    val lastUnreadMessageLiveData = AppLiveData<String?>()

    /**
     * Ride whose chat is loaded; null means no ride is tracked, and it gates both history loading
     * and the filtering of incoming messages.
     */
    private var rideId: Int? = null
    /**
     * Read by showChatNotification; when false, notifications are suppressed while the app is in
     * the foreground.
     */
    private var showChatNotificationsInForeground = true

    private val activeRideObserver =
        Observer<ActiveRideRepository.ActiveRideEventWrapper?> { activeRideEventWrapper: ActiveRideRepository.ActiveRideEventWrapper? ->
            onActiveRideChanged(
                activeRideEventWrapper
            )
        }

    init {
        AppDependencies.ehailRideRepository.eHailRideWrapperLiveData.observeForever(activeRideObserver)
    }

    private fun onActiveRideChanged(activeRideEventWrapper: ActiveRideRepository.ActiveRideEventWrapper?) {
        val activeRide = activeRideEventWrapper?.activeRide
        Logger2.d(TAG,"Active ride received, id: " + activeRide?.rideId + ", status: " + activeRide?.rideStatus?.getRideStatusCode())
        // Chat stays alive only while the ride status code counts as dispatched or on site; a null
        // ride, a null status or any other status falls through to clearing.
        if (activeRide != null && activeRide.rideStatus?.getRideStatusCode()?.let { RideStatusUtil.isDispatchedOrOnSite(it) } == true) {
            // History is fetched only for the first qualifying update; later updates with rideId
            // already set return without refetching.
            if (rideId == null) {
                loadHistory(activeRide.rideId)
            }
            return
        }
        Logger2.d(TAG, "clear")
        rideId = null
        messagesLiveData.postValue(null)
        clearUnreadMessage()
        val notificationManager = TaxiMagicApplication.application
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes any notification shown by showChatNotification, which uses the same id.
        notificationManager.cancel(CHAT_NOTIFICATION_ID)
    }

    fun loadHistory(rideId: Int) {
        // Set before the fetch starts, so ride updates arriving meanwhile do not start a second
        // load.
        this.rideId = rideId
        CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            val requestResult = AppDependencies.networkApi.fetchChatHistory(rideId)
            // Posts the result's data regardless of success, so the history value follows whatever
            // the fetch returned.
            messagesLiveData.postValue(requestResult.data)
        }
    }

    /** Drops the ride's chat as when the ride ends: messages, unread text and notification. */
    fun clear() = onActiveRideChanged(null)

    fun clearUnreadMessage() {
        lastUnreadMessageLiveData.postValue(null)
    }

    suspend fun sendMessage(rideId: Int, message: String, isStatic: Boolean): Boolean {
        Logger2.d(TAG, "sendMessage: $message")
        val requestResult =
            AppDependencies.networkApi.sendChatMessage(
                rideId,
                OutgoingChatMessage(message)
            )
        val success = requestResult is RequestResult.Success
        if (success) {
            if (isStatic) {
                AppDependencies.metricsRecorder.onChatQuickReplySent(message)
            } else {
                AppDependencies.metricsRecorder.onChatMessageSent()
            }
            // The current history object is changed in place and reposted; if there is no history
            // yet, a new empty one is created.
            val chatHistory = messagesLiveData.value ?: ChatHistory()
            val newMessage =
                ChatMessage(
                    0, message, false,
                    System.currentTimeMillis() / 1000
                )
            val messages = chatHistory.chatMessages?.toMutableList() ?: ArrayList()
            messages.add(newMessage)
            chatHistory.chatMessages = messages
            messagesLiveData.postValue(chatHistory)
        } else if (isStatic) {
            AppDependencies.metricsRecorder.onChatQuickReplyFailed(requestResult.message)
        } else {
            AppDependencies.metricsRecorder.onChatMessageSendFailed(requestResult.message)
        }
        return success
    }

    fun setShowChatNotificationsInForeground(show: Boolean) {
        showChatNotificationsInForeground = show
    }

    fun showChatNotification(
        context: TaxiMagicApplication,
        rideId: Int?,
        message: String?
    ) {
        // Because && binds tighter than ||, the last clause means the app is in the foreground and
        // foreground notifications are disabled; a backgrounded app gets the notification whenever
        // a ride id and text are present.
        if (rideId == null || message == null || message.isEmpty() ||
            !CommonUtils.isAppInBackground(TaxiMagicApplication.application)
            && !showChatNotificationsInForeground
        ) {
            return
        }

        val intent = MainActivity
            .createIntent(TaxiMagicApplication.application, rideId, true)
        Logger2.d(TAG, "showChatNotification: $message")
        intent.data = Uri.Builder().path(notificationIntentPath).build()
        CommonUtils.showNotification(
            context,
            message,
            intent, CHAT_NOTIFICATION_ID
        )
    }

    fun onMessageReceived(rideId: Int?, message: String?) {
        if (message == null || message.isEmpty()) {
            return
        }
        // Messages for another ride are dropped; when no ride is tracked, any message passes, but
        // only the unread text is posted and the history is not reloaded.
        if (this.rideId != null && rideId != this.rideId) {
            return
        }
        val currentRideId = this.rideId
        if (currentRideId != null) {
            loadHistory(currentRideId)
        }
        Logger2.d(TAG, "received incoming message: $message")
        lastUnreadMessageLiveData.postValue(message)
    }

    companion object {
        private const val TAG = "ChatRepository"
        const val notificationIntentPath = "/chat"
        /**
         * Shared by showChatNotification and the cancel in onActiveRideChanged.
         */
        private const val CHAT_NOTIFICATION_ID = 27
    }
}
