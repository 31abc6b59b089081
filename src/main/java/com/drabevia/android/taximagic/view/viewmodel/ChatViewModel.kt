/*
 * Backs a ride chat screen by turning ride and chat updates into ChatViewState events and turning
 * call, callback and send requests into TaxiAction events or coroutines. startObserving attaches
 * forever-observers to the ride and chat repositories, so stopObserving must be called to detach
 * them. rideId comes from the active ride when the model is built and can be replaced with
 * setRideId. Call options and phone numbers are read again from the active ride's vehicle on each
 * request.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.pm.PackageManager
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ChatHistory
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.view.state.ChatViewState
import app.booking.ui.TaxiAction
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.Locale

class ChatViewModel : ViewModel() {
    var phoneNumber: String? = null
        private set
    val ehailRideRepository by lazy { AppDependencies.ehailRideRepository }
    /**
     * Read once at construction and null when no ride is active; while it is null,
     * requestChatHistory and requestDriverCallback do nothing.
     */
    var rideId: Int? = ehailRideRepository.getActiveRide()?.rideId
    val viewStateLiveData = SingleEventLiveData<ChatViewState>()
    val uiEventLiveData = SingleEventLiveData<TaxiAction>()
    val chatRepository = AppDependencies.chatRepository
    /**
     * Read once at construction; isCallAvailable and both direct-call branches of startCall
     * require it.
     */
    private val hasTelephonyFeature = TaxiMagicApplication.application.packageManager
        .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    /**
     * Closes the chat when the ride goes away or leaves the dispatched/on-site states. For
     * example, a null event gives a null status code and so a CloseChatView.
     */
    private val activeRideObserver = Observer<ActiveRideRepository.ActiveRideEventWrapper?> { event ->
        val ride = event?.activeRide
        Logger2.debug(TAG, "Active ride received, id: ${ride?.rideId}, status: ${ride?.rideStatus?.getRideStatusCode()}, from pubnub: ${event?.isFromPubnub}")
        val statusCode = ride?.rideStatus?.getRideStatusCode()
        if (statusCode == null || !RideStatusUtil.isDispatchedOrOnSite(statusCode))
            viewStateLiveData.value = ChatViewState.CloseChatView()
    }
    /**
     * Each received history counts as read, so the unread counter is cleared before the view is
     * updated. A null history is passed on to UpdateChat as null.
     */
    private val chatMessagesObserver = Observer<ChatHistory?> { chatHistory ->
        chatRepository.clearUnreadMessage()
        viewStateLiveData.value = ChatViewState.UpdateChat(chatHistory)
    }

    /**
     * Returns true only if the device has telephony and the vehicle offers a callable driver
     * number, a provider number or driver callback. A missing ride or vehicle gives false.
     */
    fun isCallAvailable(): Boolean {
        ehailRideRepository.getActiveRide()?.run {
            val rideVehicle = rideVehicle
            val isDriverPhoneAvailable = rideVehicle?.run {
                !driverPhoneNumber.isNullOrEmpty() && canCallDriver == true
            }
            val isProviderPhoneAvailable = rideVehicle?.run {
                !providerPhoneNumber.isNullOrEmpty()
            }
            val isDriverCallbackEnabled = rideVehicle?.run {
                isDriverCallbackEnabled == true
            }

            return hasTelephonyFeature &&
                    (isDriverPhoneAvailable == true
                            || isProviderPhoneAvailable == true
                            || isDriverCallbackEnabled == true)
        }
        return false
    }

    fun setRideId(rideId: Int) {
        this.rideId = rideId
    }

    fun sendMessage(message: String, isQuickReply: Boolean) {
        viewModelScope.launch {
            SendChatMessageCoroutine(this@ChatViewModel, message, isQuickReply).run()
        }
    }

    fun requestChatHistory() {
        rideId?.also { chatRepository.loadHistory(it) }
    }

    /**
     * Tries three options in order: a direct driver call (needs telephony, a non-empty number and
     * canCallDriver), then dialling the stored user number when driver callback is on, then a
     * direct provider call. If none applies, no event is sent.
     */
    fun startCall() {
        val rideVehicle = ehailRideRepository.getActiveRide()?.rideVehicle

        // todo set flags for metrics to know which number was chance
        if (hasTelephonyFeature && rideVehicle?.driverPhoneNumber?.isNotEmpty() == true
            && rideVehicle.canCallDriver == true
        ) {
            phoneNumber = rideVehicle.driverPhoneNumber!!

            // A plus sign is added to numbers that lack one, so 15550100 becomes +15550100.
            if (!phoneNumber!!.startsWith("+")) {
                phoneNumber = "+" + phoneNumber
            }

            AppDependencies.metricsRecorder.onPassengerCallDriver(true)

            uiEventLiveData.value = TaxiAction.CallNumber(phoneNumber!!)
        } else if (rideVehicle?.isDriverCallbackEnabled == true) {
            //call driver callback number
            val number = AppDependencies.userDataRepository.phoneNumber
            // formatNumber returns null when it cannot format the number, so the raw number is
            // kept. A null stored number sends no event.
            val correctNumber = number?.let { PhoneNumberUtils.formatNumber(it, Locale.US.country) ?: it }
            correctNumber?.let { uiEventLiveData.value = TaxiAction.Dial(it) }

        } else if (hasTelephonyFeature && !rideVehicle?.providerPhoneNumber.isNullOrEmpty()) {
            AppDependencies.metricsRecorder.onPassengerCallFleet(true)

            phoneNumber = rideVehicle.providerPhoneNumber!!

            if (!phoneNumber!!.startsWith("+")) {
                phoneNumber = "+" + phoneNumber
            }
            uiEventLiveData.value = TaxiAction.CallNumber(phoneNumber!!)
        }
    }

    /**
     * The callback metric is recorded as soon as the request is launched, without waiting for it
     * to finish. An alert is shown only when the response has no data or reports failure.
     */
    fun requestDriverCallback() {
        rideId?.also { rideId ->
            viewModelScope.launch {
                val response = AppDependencies.networkApi.requestDriverCallback(rideId)

                val callbackResponse = response.data
                if (callbackResponse == null ||
                    !callbackResponse.isRequestSuccessful
                ) {
                    uiEventLiveData.value = TaxiAction.Alert2(
                        message = response.message
                            ?: TaxiMagicApplication.application.getString(R.string.driver_callback_failure_message)
                    )
                }
            }

            AppDependencies.metricsRecorder.onPassengerRequestCallback(true)
        }
    }

    /**
     * observeForever is not tied to any lifecycle, so each call needs a matching stopObserving.
     */
    fun startObserving() {
        ehailRideRepository.eHailRideWrapperLiveData.observeForever(activeRideObserver)
        chatRepository.messagesLiveData.observeForever(chatMessagesObserver)
    }

    fun stopObserving() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
        chatRepository.messagesLiveData.removeObserver(chatMessagesObserver)
    }

    companion object {
        private const val TAG = "ChatViewModel"
    }

}
