/*
 * Receives realtime PubNub messages and sends each one, by its type, to the ride, chat, alert or
 * pairing repository. The two updateValues calls store the connection settings in
 * SharedPreferences. connect() reads them back on an IO coroutine, gives up if any is missing, and
 * otherwise sets up the client with the shared listener and enables a wake lock; disconnect()
 * reverses this. The listener drops a message equal to the one just before it and passes the rest
 * to handleMessage. For ride events, handleMessage first asks isRideValid whether the ride is a
 * local current or upcoming one or, failing that, whether the server still reports it active.
 */
package com.drabevia.android.taximagic.util

import android.content.SharedPreferences
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.ActiveRideMessagePayload
import com.drabevia.android.taximagic.data.model.network.AlertPayload
import com.drabevia.android.taximagic.data.model.network.IncomingChatMessagePayload
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.RideStatusPayload
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.repository.ReceivedActiveRideMessageLambda
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import app.prefs.StringSetPreference
import pubnub.CurbPubnub
import pubnub.PubnubChannel
import pubnub.PubnubStatus

/**
 * The connection flag, last-message memory, channel list and coroutine scope belong to each
 * instance, so separate instances track them separately.
 */
class PubnubUtils {

    companion object {
        private const val TAG = "PubnubUtils"
        /**
         * Preference names shared by updateValues (writes), connect() (reads) and disconnect()
         * (removes only the channel set and subscribe key).
         */
        private const val pubnubChannelKey = "pubnub_channel_keys_set"
        private const val pubnubPublishKey = "pubnub_publish_key"
        private const val pubnubSubscribeKey = "pubnub_subscribe_key"
        private const val pubnubAuthKey = "pubnub_auth_key"
    }

    /**
     * Resolves in one of four ways. A zero id gives false. A match with the active e-hail ride,
     * the upcoming summary or the street-hail ride gives true, as does any street-hail pairing in
     * progress. Otherwise a server lookup decides, but only if the status is valid and not
     * completed and a user with a JWT is signed in. In every other case the result is false.
     */
    private suspend fun isRideValid(rideId: Int, statusCode: RideStatusCode): Boolean =
        suspendCoroutine { cont ->

            val isActiveEhailRide = ehailRideRepository.getActiveRide()?.rideId == rideId
                    || rideSummaryRepository.upcomingRideSummary?.rideId == rideId
            // While pairing is in progress this is true for every ride id, so the local checks
            // accept any id except zero.
            val isActiveStreetHailRide = streethailRepository.getStreetHailRide()?.rideId == rideId
                    || streethailRepository.isPairingInProgress

            // The zero check runs after both flags are computed but before they are used, so
            // rideId 0 gives false even while pairing is in progress.
            if (rideId == 0) {
                cont.resume(false)
                return@suspendCoroutine
            }

            if (isActiveEhailRide || isActiveStreetHailRide) {
                cont.resume(true)
                return@suspendCoroutine
            }

            if (statusCode.isValid() && !RideStatusUtil.isCompleted(statusCode)
                && AppDependencies.userDataRepository.currentUser != null && AppDependencies.userDataRepository.hasJwtToken()
            ) {
                // The caller stays suspended until this separate coroutine fetches the ride from
                // the server and resumes the continuation.
                CoroutineScope(Dispatchers.Default).launch {
                    // A null result, a ride of another type, or a different ride id all give
                    // false. For example, asking about ride 7 and getting back ride 9 gives false.
                    val isValid = (GetActiveRideUseCase(rideId).getActiveRide().data as ActiveRide?)?.rideId == rideId
                    Logger2.info(TAG, "check if ride is valid: $isValid")
                    cont.resume(isValid)
                }
                return@suspendCoroutine
            }
            Logger2.info(TAG, "check if ride is valid: false, statusCode = $statusCode")
            cont.resume(false)
        }

    /**
     * Reloads the upcoming ride summary when it belongs to the given ride
     */
    private suspend fun refreshAdvancedRide(rideId: Int) {
        // The status-event branch of handleMessage calls this when isRideValid says no, so a
        // status change on a future booking still reloads its summary.
        if (rideSummaryRepository.upcomingRideSummary?.rideId == rideId) {
            Logger2.info(TAG, "Updated advanced ride with id $rideId")
            rideSummaryRepository.loadUpcomingRideSummary()
        }
    }

    /**
     * Each repository is the app's shared instance, looked up on first use and then reused for the
     * life of this instance.
     */
    private val rideSummaryRepository: RideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }

    private val chatRepository: ChatRepository by lazy {
        AppDependencies.chatRepository
    }

    val ehailRideRepository: EhailRideRepository by lazy {
        AppDependencies.ehailRideRepository
    }

    val activeRideRepository: ActiveRideRepository by lazy {
        AppDependencies.activeRideRepository
    }

    val streethailRepository: StreethailRepository by lazy {
        AppDependencies.streethailRepository
    }

    /**
     * Receives connection, error, alert and active-ride message events as metrics.
     */
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**
     * Replaced by each connect() with the stored channel set; stays null until the first connect()
     * runs.
     */
    private var pubnubChannelKeys: List<String>? = null

    private val bookingRepository: BookingRepository by lazy {
        AppDependencies.bookingRepository
    }

    /**
     * connect() and disconnect() run their client and wake lock work here on the IO dispatcher,
     * off the calling thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val prefs: SharedPreferences by lazy {
        AppDependencies.prefs
    }

    /**
     * Stores the keys from the publishable-keys response, read by the next connect().
     */
    fun updateValues(prefs: SharedPreferences, subscribeKey: String?, publishKey: String?) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a connect() that follows reads the new keys.
        prefs.edit()
            .putString(pubnubSubscribeKey, subscribeKey)
            .putString(pubnubPublishKey, publishKey)
            .apply()
    }

    /**
     * Stores the auth token and channel list from the authorization response, read by the next
     * connect().
     */
    fun updateValues(prefs: SharedPreferences, authToken: String?, channels: List<String>?) {
        prefs.edit()
            .putString(pubnubAuthKey, authToken)
            .putStringSet(pubnubChannelKey, channels?.toSet())
            .apply()
    }

    /**
     * Clearing the channel set and subscribe key makes a later connect() stop at the missing-data
     * check until they are stored again. The publish and auth keys are kept. The wake lock that
     * connect() took is released; the next connect() takes it again.
     */
    fun disconnect(prefs: SharedPreferences) {
        Logger2.info(TAG, "disconnect")
        // Cancelling the client and releasing the wake lock run on the IO scope, while the
        // preferences below are cleared on the calling thread.
        scope.launch {
            curbPubnub.cancel()
            WakeLockUtils.setWakeLockDisabled()
        }
        prefs.edit()
            .remove(pubnubChannelKey)
            .remove(pubnubSubscribeKey)
            .apply()
    }

    /**
     * Set true by onConnected and onReconnected and false by onDisconnected, all from the listener
     * callbacks.
     */
    private var connected = false

    private val pubnubListener = object : PubnubListeners.Listener {
        // Only the single previous message is remembered, and equality is Gson's structural
        // comparison. For the sequence A, A, B, A, the messages handled are A, B, A.
        private var lastReceivedMessage: JsonElement? = null

        override fun onMessage(
            channel: String,
            message: JsonElement
        ) {

            if (lastReceivedMessage == null || (lastReceivedMessage != message)) {

                lastReceivedMessage = message

                Logger2.debug(TAG, "Received pubnub message: $message")

                // asJsonObject throws if the message is a primitive or an array, so only object
                // messages reach handleMessage.
                handleMessage(TaxiMagicApplication.application, message.asJsonObject)
            }
        }

        override fun onError(status: PubnubStatus) {
            Logger2.info(TAG, "onError $status")
            // With no affected channels the channel reported is null, and the numeric status code
            // is sent as text.
            metricsRecorder.onPubnubError(
                status.affectedChannels.firstOrNull(),
                "${status.statusCode}"
            )
        }

        override fun onConnected(status: PubnubStatus) {
            Logger2.info(TAG, "onConnected $status")
            connected = true
            metricsRecorder.onPubnubConnected()
        }

        // Unlike onConnected, a reconnect updates the flag but records no metric.
        override fun onReconnected(status: PubnubStatus) {
            Logger2.info(TAG, "onReconnected")
            connected = true
        }

        override fun onDisconnected(status: PubnubStatus) {
            Logger2.info(TAG, "onDisconnected $status")
            metricsRecorder.onPubnubDisconnect()
            connected = false
        }
    }

    fun connect() {
        scope.launch {
            pubnubChannelKeys = StringSetPreference(prefs, pubnubChannelKey).value?.toList()
            // A missing preference comes back as an empty string, so the check below treats it the
            // same as an empty value.
            val publishKey: String? = prefs.getString(pubnubPublishKey, "")
            val subscribeKey: String? = prefs.getString(pubnubSubscribeKey, "")
            val authKey: String? = prefs.getString(pubnubAuthKey, "")
            // The auth token is a secret, so only its presence is logged
            Logger2.info(
                TAG,
                "connect attempt: pubnubChannelKey=$pubnubChannelKeys, publishKey=$publishKey, subscribeKey=$subscribeKey, authToken=${if (authKey.isNullOrEmpty()) "" else "<hidden>"}"
            )

            // All four values must be present. After disconnect() the channel set and subscribe
            // key are gone, so connect() returns here even though the publish and auth keys
            // remain.
            if (pubnubChannelKeys.isNullOrEmpty() || publishKey.isNullOrEmpty() || subscribeKey.isNullOrEmpty() || authKey.isNullOrEmpty()) {
                Logger2.warn(
                    TAG,
                    "Cannot connect to pubnub, missing data"
                )
                return@launch
            }

            curbPubnub.setup(
                subscribeKey,
                authKey,
                TaxiMagicApplication.application.getAndroidId(),
                pubnubChannelKeys!!.map { PubnubChannel(it) },
                pubnubListener
            )

            // The wake lock is enabled only once setup has been called; disconnect() releases it.
            WakeLockUtils.setWakeLockEnabled(TaxiMagicApplication.application)
        }
    }

    /**
     * The shared PubNub client, looked up on first use; connect() sets it up and disconnect()
     * cancels it.
     */
    private val curbPubnub: CurbPubnub by lazy {
        AppDependencies.curbPubnub
    }

    /**
     * The envelope carries type, payload and serial fields, which JsonUtils reads out; the payload
     * comes back as text that Moshi decodes per type. A message without a payload is dropped
     * silently, even if its type is unknown.
     */
    fun handleMessage(context: TaxiMagicApplication, messageJsonText: JsonObject) {
        var payloadMessage: String? = null

        // Yes, all pubnub messages seem to be wrapped in "payload" & contains a "type" string

        val type = JsonUtils.getMessageType(messageJsonText)
        val payloadText = JsonUtils.getMessagePayload(messageJsonText)
        val serial = JsonUtils.getMessageSerial(messageJsonText)

        if (payloadText == null) {
            return
        }

        // The ride-event branches validate on a new IO coroutine before acting, while the alert,
        // error, message, chat and pairing branches run on the caller's thread.
        when (type) {
            "active_ride_events" -> {
                JsonUtils.moshi.adapter(ActiveRide::class.java)
                    .fromJson(payloadText)?.let {
                        val rideId = it.rideId
                        CoroutineScope(Dispatchers.IO).launch {
                            // A ride without a status is checked as UNKNOWN, which decides whether
                            // the server lookup in isRideValid can run.
                            if (isRideValid(rideId, it.rideStatus?.getRideStatusCode() ?: RideStatusCode.UNKNOWN)) {
                                activeRideRepository.handleActiveRide(it)
                            }
                        }
                    }
            }

            "active_ride_changed_event" -> {
                JsonUtils.moshi.adapter(ActiveRide::class.java)
                    .fromJson(payloadText)?.let {
                        val rideId = it.rideId
                        CoroutineScope(Dispatchers.IO).launch {
                            if (isRideValid(rideId, it.rideStatus?.getRideStatusCode() ?: RideStatusCode.UNKNOWN)) {
                                activeRideRepository.onRideReceived(it, true)
                            }
                        }
                    }
            }

            "alert_events" -> {
                // The message is copied into payloadMessage for the log line. A notification is
                // attempted only when the decoded alert has a message.
                val payload =
                    JsonUtils.moshi.adapter(AlertPayload::class.java)
                        .fromJson(payloadText)
                        ?.also { payloadMessage = it.message }
                Logger2.info(
                    TAG,
                    "Received alert_events message with payload message: $payloadMessage"
                )
                metricsRecorder.onAlertEvent()

                payload?.message?.let { CommonUtils.notifyIfBackground(context, it) }
            }

            "error_events" -> {
                // Error events are decoded only so their message can be logged and counted;
                // nothing else acts on them.
                JsonUtils.moshi.adapter(AlertPayload::class.java)
                    .fromJson(payloadText)
                    ?.also { payloadMessage = it.message }
                Logger2.info(
                    TAG,
                    "Received error_events message with payload message: $payloadMessage"
                )
                metricsRecorder.onErrorEvent()
            }

            "active_ride_alert",
            "active_ride_message" -> {
                val payload =
                    JsonUtils.moshi.adapter(ActiveRideMessagePayload::class.java)
                        .fromJson(payloadText)
                        ?.also { payloadMessage = it.message }
                Logger2.info(TAG, "Received $type message with payload message: $payloadMessage")

                if (payload == null) {
                    return
                }

                val rideId = payload.rideId

                // Both alerts and messages need a ride id and non-empty text; otherwise nothing is
                // notified or counted.
                if (rideId == null || payloadMessage.isNullOrEmpty()) {
                    return
                }

                // For example, with upcoming ride 42, no active e-hail ride and a message for 42,
                // the ride is booked from its summary and then notified. If an active ride already
                // exists, booking is skipped.
                rideSummaryRepository.upcomingRideSummary?.let {
                    if (it.rideId == rideId) {
                        // Book the upcoming ride before its message is handled
                        if (ehailRideRepository.getActiveRide() == null) {
                            Logger2.info(
                                TAG,
                                "Received active_ride_message for upcoming ride"
                            )
                            ehailRideRepository.bookFromSummary(rideSummaryRepository.upcomingRideSummary)
                        }
                    }
                }

                activeRideRepository.notifyActiveRide(
                    context,
                    rideId,
                    payloadMessage
                )
                if (type == "active_ride_message") {
                    metricsRecorder.onActiveRideMessage()
                } else {
                    metricsRecorder.onActiveRideAlert()
                    // The non-null copy gives the background coroutine a stable value of the var,
                    // which the null check above has already narrowed to String.
                    val alertMessage: String = payloadMessage
                    CoroutineScope(Dispatchers.IO).launch { ReceivedActiveRideMessageLambda(alertMessage, ehailRideRepository)() }
                }
            }

            "active_ride_position_events" -> {
                // The same status object decides validity and carries the new location. A payload
                // without a status is checked as UNKNOWN and updates nothing.
                JsonUtils.moshi.adapter(RideStatusPayload::class.java)
                    .fromJson(payloadText)?.run {
                        val rideId = this@run.rideId
                        CoroutineScope(Dispatchers.IO).launch {
                            if (isRideValid(rideId, this@run.rideStatus?.getRideStatusCode() ?: RideStatusCode.UNKNOWN)) {
                                this@run.rideStatus?.let { ehailRideRepository.updateRideLocation(it) }
                            }
                        }
                    }
            }

            "active_ride_status_events" -> {
                val payload =
                    JsonUtils.moshi.adapter(RideStatusPayload::class.java)
                        .fromJson(payloadText)
                val rideId = payload!!.rideId
                // When the ride fails validation, the event can still belong to the upcoming
                // booking, so refreshAdvancedRide reloads that summary if the ids match.
                CoroutineScope(Dispatchers.IO).launch {
                    if (isRideValid(rideId, payload.rideStatus?.getRideStatusCode() ?: RideStatusCode.UNKNOWN)) {
                        ehailRideRepository.handleRideStatusPayload(
                            payload
                        )
                    } else {
                        refreshAdvancedRide(rideId)
                    }
                }
            }

            "active_ride_chat" -> {
                // Chat messages are passed on without ride validation, keyed by the ride id in the
                // payload.
                JsonUtils.moshi.adapter(IncomingChatMessagePayload::class.java)
                    .fromJson(payloadText)
                    ?.let {
                        chatRepository.onMessageReceived(it.rideId, it.message)
                    }
            }

            "ride_pair_request_messages" -> {
                Logger2.info(
                    TAG,
                    "Received ride_pair_request_messages message: $messageJsonText"
                )
                // The whole pairing payload is passed on, but only when it carries a ride.
                JsonUtils.moshi.adapter(PairedRide::class.java)
                    .fromJson(payloadText)
                    ?.run {
                        if (ride != null) {
                            streethailRepository.onPairStatusUpdate(this)
                        }
                    }
            }

            else -> Logger2.info(TAG, "Unhandled message received: $messageJsonText")
        }
    }
}
