/*
 * Follows one e-hail ride by id and turns what the repositories report into state for the active
 * ride screen. loadRide registers forever-observers on the repository's ride wrapper and the
 * unread chat message LiveData; each wrapper whose ride id matches goes to onRideUpdated, which
 * posts wrapper-driven events, maps a changed status code to a new rideState, and rebuilds the
 * vehicle location, slider info and, when needed, the map info. startRideUpdates polls the ride in
 * a loop until stopRideUpdates, a terminal status or onCleared ends it. User actions such as
 * cancel, rebook, dropoff change, sharing and driver callback run in viewModelScope and answer
 * through uiEvents or rideState.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.ui.ActiveRideMapInfo
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.activeride.ActiveRideUiEvent
import app.booking.ui.ActiveRideInfo
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.RideStatusShareLink
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.InitialValueLiveData
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.usecase.impl.CancelSurveyChoiceLoader
import com.drabevia.android.taximagic.usecase.impl.EtaFactorUpdate
import com.drabevia.android.taximagic.usecase.impl.RebookRideUseCase
import com.drabevia.android.taximagic.usecase.impl.SubmitRideChoiceUseCase
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.state.ActiveRideViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import app.taxi.TaxiMagicCallbacks

/**
 * Drives one e-hail ride on the active ride screen: follows the ride in [EhailRideRepository],
 * polls it while the screen is in the foreground, and turns every update into the ride state,
 * the slider and map contents and one-off UI events.
 */
class ActiveRideViewModel : ViewModel() {
    /**
     * Each dependency is fetched from AppDependencies on first use, not when the view model is
     * built.
     */
    val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }
    val ehailRideRepository: EhailRideRepository by lazy { AppDependencies.ehailRideRepository }
    private val activeRideRepository: ActiveRideRepository by lazy { AppDependencies.activeRideRepository }
    private val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
    private val chatRepository: ChatRepository by lazy { AppDependencies.chatRepository }
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    /**
     * rideState carries the screen state; sliderInfo, mapInfo and vehicleLocation are rebuilt from
     * ride updates; uiEvents carries one-off events such as alerts and fare confirmations.
     */
    val rideState = InitialValueLiveData<ActiveRideViewState?>()
    val sliderInfo = InitialValueLiveData<ActiveRideInfo?>()
    val mapInfo = InitialValueLiveData<ActiveRideMapInfo?>()
    val vehicleLocation = InitialValueLiveData<LatLng?>()
    val unreadMessages = InitialValueLiveData<Boolean>()
    val advertisement = InitialValueLiveData<Any?>()
    val uiEvents = SingleEventLiveData<ActiveRideUiEvent?>()

    /** The map style the screen loads; the app's one style. */
    val mapStyle: String by lazy { TaxiMagicApplication.application.getString(R.string.mapbox_style_url) }

    /** Drawable of the cab marker. */
    val vehicleMarkerIcon: Int = R.drawable.ic_taxi_type

    /**
     * 0 means no ride is loaded: startRideUpdates does nothing while it is 0, and loadRide
     * compares against it to decide whether to register the observers.
     */
    var rideId: Int = 0
        private set

    /**
     * Reads the repository on every access, so it always reflects the latest ride. The JVM name
     * keeps this getter from clashing with the explicit getActiveRide() below.
     */
    @get:JvmName("currentActiveRide")
    val activeRide: ActiveRide?
        get() = ehailRideRepository.getActiveRide()

    fun getActiveRide(): ActiveRide? = activeRide

    /**
     * Status last handled by onRideUpdated; a new state is built only when the code differs from
     * it. Reset to null on a new ride so its first update counts as a change.
     */
    private var prevStatusCode: RideStatusCode? = null
    /**
     * Set by an ENROUTE status or onPassengerInCab and cleared only on a successful rebook; it
     * picks the cancel state, route visibility, the in-taxi prompt and GPS reporting.
     */
    private var passengerInCab = false
    private var inTaxiPromptSkipped = false
    private var pendingConfirmation = false
    /**
     * Only gates sending the device location in onLocationChanged.
     */
    private var appInForeground = true
    private var routeShown = false
    /**
     * Handles of the polling and in-taxi prompt coroutines, kept so they can be cancelled.
     */
    private var rideUpdateJob: Job? = null
    private var inTaxiPromptJob: Job? = null
    private var lastLocation: Location? = null
    /**
     * Last known non-negative rider fare in cents, used to detect a fare change between updates.
     */
    private var lastRiderFare: Int? = null
    /**
     * Dropoff picked by changeDropoff, held until acceptUpdatedFare sends it.
     */
    private var newDropoff: CurbLocation? = null

    val pickupAddress: String?
        get() = activeRide?.pickup

    /** What the rider told the driver about where to pick them up. */
    val pickupInstructions: String?
        get() = activeRide?.pickupDescription

    val dropoffAddress: String?
        get() = activeRide?.dropoff

    /**
     * Null when the ride has no dropoff address, even though coordinates fields exist, so no
     * dropoff marker or route end is given.
     */
    val dropoffLatLng: LatLng?
        get() = activeRide?.takeIf { !it.dropoff.isNullOrEmpty() }?.let { LatLng(it.dropOffLatitude, it.dropOffLongitude) }

    val pickupLatLng: LatLng?
        get() = activeRide?.let { LatLng(it.pickupLatitude, it.pickupLongitude) }

    val cabNumber: String?
        get() = activeRide?.rideVehicle?.vehicleNumber

    val driverPhone: String?
        get() = activeRide?.rideVehicle?.driverPhoneNumber

    val currentPaymentId: Int?
        get() = activeRide?.paymentMethodId

    val chatDriverName: String?
        get() = activeRide?.rideVehicle?.driverName

    val chatDriverPhotoUrl: String?
        get() = activeRide?.rideVehicle?.driverPhotoUrl

    /** Where the cab stood when it arrived: the last position the ride status reported. */
    val cabArrivedLocation: LatLng?
        get() = activeRide?.rideStatus?.takeIf { isCabArrived() }?.getLatLng()

    /**
     * Read from the repository's current ride each time, so every predicate below reflects the
     * latest ride rather than the one being processed.
     */
    private val statusCode: RideStatusCode?
        get() = activeRide?.rideStatus?.getRideStatusCode()

    /**
     * Ignores updates for other rides: with ride 42 loaded, a wrapper carrying ride 41 is dropped.
     */
    private val rideObserver = Observer<ActiveRideRepository.ActiveRideEventWrapper?> { wrapper ->
        wrapper?.activeRide?.takeIf { it.rideId == rideId }?.let { onRideUpdated(it, wrapper) }
    }

    /**
     * A non-empty last unread message sets the flag; null or an empty string clears it.
     */
    private val messageObserver = Observer<String?> { message ->
        unreadMessages.updateValue(!message.isNullOrEmpty())
    }

    /**
     * Starts following the ride with this id. Calling it again with the same id only refreshes.
     */
    fun loadRide(rideId: Int) {
        Logger2.log(TAG, "loadRide: $rideId")
        // Observers are registered only when the id changes. observeForever ties them to no
        // lifecycle, so they stay until onCleared removes them; registering the same observer
        // again for a later id is a no-op for LiveData.
        if (this.rideId != rideId) {
            this.rideId = rideId
            prevStatusCode = null
            ehailRideRepository.eHailRideWrapperLiveData.observeForever(rideObserver)
            chatRepository.lastUnreadMessageLiveData.observeForever(messageObserver)
        }
        requestActiveRide(rideId)
    }

    /**
     * The fetched ride reaches the screen through the repository's LiveData and rideObserver, not
     * through this result; a failure is only logged.
     */
    fun requestActiveRide(rideId: Int) {
        viewModelScope.launch {
            val result = ehailRideRepository.requestActiveRide(rideId)
            if (result !is RequestResult.Success) {
                Logger2.log(TAG, "requestActiveRide failed: ${result.message}")
            }
        }
    }

    /** Polls the ride while the screen is shown; a running poll is kept. */
    fun startRideUpdates() {
        // Returns when no ride is loaded or a poll is already running, so repeated calls never
        // start a second loop.
        if (rideId == 0 || rideUpdateJob?.isActive == true) return
        rideUpdateJob = viewModelScope.launch {
            while (isActive) {
                // Fetches, then waits. Example: a refresh rate of 10 waits 10 000 ms; 45, 0, a
                // negative or a missing rate all wait 30 000 ms.
                ehailRideRepository.requestActiveRide(rideId)
                // The vehicle's refresh rate, at most 30 seconds, sets the pace.
                delay(minOf(activeRide?.rideVehicle?.refreshRate?.takeIf { it > 0 } ?: 30, 30) * 1000L)
            }
        }
    }

    fun stopRideUpdates() {
        // Clearing the handle lets the next startRideUpdates launch a fresh poll.
        rideUpdateJob?.cancel()
        rideUpdateJob = null
    }

    fun onAppForeground() {
        appInForeground = true
    }

    fun onAppBackground() {
        appInForeground = false
    }

    /**
     * Re-applies the cached ride without a wrapper, so no dropoff, message or fare events are
     * posted; rideState changes only if the status differs from prevStatusCode.
     */
    fun restoreRide() {
        pendingConfirmation = false
        activeRide?.let { onRideUpdated(it, null) }
        startRideUpdates()
    }

    fun clearPendingConfirmation() {
        pendingConfirmation = false
    }

    fun setRideState(state: ActiveRideViewState) {
        rideState.updateValue(state)
    }

    /**
     * Handles one ride update: wrapper events first, then fare confirmation, then a new state only
     * on a status change, and finally the vehicle location, slider and route. A null wrapper is
     * used when the screen re-applies the cached ride.
     */
    private fun onRideUpdated(ride: ActiveRide, wrapper: ActiveRideRepository.ActiveRideEventWrapper?) {
        val rideStatus = ride.rideStatus
        val code = rideStatus?.getRideStatusCode()
        // Example: previous DISPATCHED, now ON_SITE gives changed; later polls still at ON_SITE do
        // not.
        val changed = code != prevStatusCode
        prevStatusCode = code

        // Failure is checked first, so a wrapper flagged both failed and changed only shows the
        // failure alert.
        if (wrapper?.isDropoffChangeFailed == true) {
            postUiEvent(ActiveRideUiEvent.ShowDropoffChangeFailedAlert())
        } else if (wrapper?.isDropoffChanged == true) {
            postUiEvent(ActiveRideUiEvent.DropoffUpdated())
            refreshRoute(true)
        }
        wrapper?.rideStatusMessage?.let { postUiEvent(ActiveRideUiEvent.ActiveRideMessage(it)) }

        // A changed fare estimate is confirmed by the rider; the difference is in dollars.
        val riderFare = ride.fareEstimate?.riderFare?.takeIf { it >= 0 }
        // Example: previous 1500, new 1800 with the wrapper's fare-changed flag gives
        // ConfirmUpdatedFare(3.0). The first fare seen has no previous value, so it asks nothing.
        val previousFare = lastRiderFare
        if (wrapper?.isFareEstimateChanged == true && riderFare != null && previousFare != null && riderFare != previousFare) {
            pendingConfirmation = true
            postUiEvent(ActiveRideUiEvent.ConfirmUpdatedFare((riderFare - previousFare) / 100.0))
        }
        // A missing or negative fare keeps the previous value instead of clearing it.
        lastRiderFare = riderFare ?: previousFare

        if (changed) {
            // set at once (this runs on the main thread), so it closes the old alerts before the new state may open one
            uiEvents.value = ActiveRideUiEvent.DismissActiveRideMessage()
            // Null or UNKNOWN yields no state, leaving the current one; any status not listed
            // shows RideAssigning.
            val state = when (code) {
                RideStatusCode.DISPATCHED -> ActiveRideViewState.RideAssigned()
                RideStatusCode.ON_SITE -> ActiveRideViewState.CabArrived()
                RideStatusCode.ENROUTE -> ActiveRideViewState.RideStarted(
                    rideStatus.isRapidMetered == true, isPayNowVisible(), passengerInCab
                )
                RideStatusCode.MISSED -> ActiveRideViewState.RideMissed()
                RideStatusCode.CANCELED -> when {
                    // Order matters: a duplicate ride wins, then a provider cancel before pickup,
                    // then a cancel once in the cab.
                    rideStatus.isDuplicateRide() -> ActiveRideViewState.DuplicateRideError()
                    // The provider dropped the ride before pickup: offer to find another cab.
                    rideStatus.isProviderCanceled == true && !passengerInCab ->
                        ActiveRideViewState.RebookSuggested(rideStatus.driverNotAvailMsg)
                    passengerInCab -> ActiveRideViewState.RideCanceledNotInTaxi()
                    else -> ActiveRideViewState.RideCanceled()
                }
                RideStatusCode.COMPLETED, RideStatusCode.COMPLETED_WITH_PAID_STATUS -> ActiveRideViewState.RateRide()
                null, RideStatusCode.UNKNOWN -> null
                else -> ActiveRideViewState.RideAssigning()
            }
            state?.let { rideState.updateValue(it) }
            if (code == RideStatusCode.DISPATCHED) {
                // Once a cab is assigned, the offers overlay may be shown at the pickup.
                val pickup = CurbLocation(name = ride.pickup, latitude = ride.pickupLatitude, longitude = ride.pickupLongitude)
                // Posted as a second rideState value right after RideAssigned.
                rideState.updateValue(ActiveRideViewState.ShowRoktOverlay(pickup, ride.rideVehicle?.vehicleNumber))
            }
            // Set after the state is built, so the RideStarted above gets the value from before
            // this update, which is false unless onPassengerInCab ran earlier.
            if (code == RideStatusCode.ENROUTE) {
                passengerInCab = true
            }
            // A terminal status ends polling and the in-taxi prompt timer; the observers stay
            // registered.
            if (code != null && RideStatusUtil.isTerminal(code)) {
                stopRideUpdates()
                stopTimers()
            }
        }

        // Updated on every update, not only on a status change, while tracking is enabled.
        rideStatus?.takeIf { isCabTrackingEnabled() }?.let { vehicleLocation.updateValue(it.getLatLng()) }
        sliderInfo.updateValue(buildSliderInfo(ride))
        // Repeated polls with the same status do not refetch the route; only a status change or
        // empty map info does.
        if (changed || mapInfo.currentValue() == null) {
            refreshRoute(false)
        }
    }

    /**
     * The status code comes from statusCode, the repository's current ride, while the other fields
     * come from ride. Fares are in cents and formatted with two decimals.
     */
    private fun buildSliderInfo(ride: ActiveRide): ActiveRideInfo {
        val context = TaxiMagicApplication.application
        val vehicle = ride.rideVehicle
        val rideStatus = ride.rideStatus
        val code = statusCode
        val title = when (code) {
            // Example: ON_SITE shows the on-its-way title, ENROUTE the in-car title, and any other
            // status the requesting hint.
            RideStatusCode.DISPATCHED, RideStatusCode.ON_SITE -> context.getString(R.string.ride_subtitle_on_its_way)
            RideStatusCode.ENROUTE -> context.getString(R.string.state_taxi_in_car)
            else -> context.getString(R.string.requesting_ride_hint_1)
        }
        // Driver, cab info and sharing are shown only from DISPATCHED through ENROUTE.
        val assigned = isDriverInfoVisible()
        return ActiveRideInfo(
            isInfoVisible = code?.isCompleted() != true,
            titleText = title,
            subtitleText = vehicle?.providerName,
            etaText = rideStatus?.eta?.takeIf { code == RideStatusCode.DISPATCHED }?.toInt()?.toString(),
            pickupInstructionsVisible = code?.isSearchingForCab() == true && !ride.pickupDescription.isNullOrEmpty(),
            isAddressInfoVisible = code != RideStatusCode.DISPATCHED,
            isChangeDropoffVisible = rideStatus?.isDropoffChangeAllowed == true,
            isCabInfoVisible = assigned,
            driverPhotoUrl = vehicle?.driverPhotoUrl?.takeIf { vehicle.hasDriverPhoto == true },
            driverName = vehicle?.driverName,
            cabNumberLbl = context.getString(R.string.active_ride_cab_label, vehicle?.carType ?: ""),
            cabNumber = vehicle?.vehicleNumber,
            isTaxiFinderVisible = isCabArrived(),
            colorMakeModel = vehicle?.assignedVehicleDetail?.run { listOfNotNull(color, make, model).joinToString(" ") },
            isChatVisible = isChatAvailable(),
            isCallDriverVisible = vehicle?.canCallDriver == true,
            isMessageDriverVisible = vehicle?.canMessageDriver == true,
            tipsText = rideStatus?.getTips()?.stringValue,
            isTipsEditable = vehicle?.shouldSetTip == true,
            copayText = ride.copay?.takeIf { it > 0.0 }?.let { context.getString(R.string.dollar_float_value, String.format("%.2f", it)) },
            fareText = ride.fareEstimate?.riderFare?.takeIf { it >= 0 }?.let {
                // Example: a rider fare of 1250 is shown through dollar_float_value with 12.50.
                context.getString(R.string.dollar_float_value, String.format("%.2f", it / 100.0))
            },
            isShareRideStatusVisible = assigned,
            payment = ride.paymentType,
            isPaymentMethodChangeAllowed = rideStatus?.isPaymentMethodChangeAllowed == true,
        )
    }

    /**
     * Shows pickup and dropoff at once and loads the route between them; [forceRecenter] makes
     * the screen recentre even if the markers did not move.
     */
    private fun refreshRoute(forceRecenter: Boolean) {
        // The first update shows the markers at once, keeping the previous route points; the route
        // is fetched only while it is visible and then replaces them. A failed fetch leaves the
        // first update in place.
        val ride = activeRide ?: return
        mapInfo.updateValue(ActiveRideMapInfo(pickupLatLng, dropoffLatLng, mapInfo.currentValue()?.routePoints, forceRecenter))
        if (!isRouteVisible()) return
        viewModelScope.launch {
            val result = networkApi.fetchActiveRideRoute(ride.rideId)
            if (result is RequestResult.Success) {
                // Only the first path is used; each point is read as latitude at index 0 and
                // longitude at index 1.
                val route = result.data?.firstOrNull()?.path?.map { LatLng(it[0], it[1]) }
                mapInfo.updateValue(ActiveRideMapInfo(pickupLatLng, dropoffLatLng, route, forceRecenter))
            } else {
                Logger2.log(TAG, "Failed to load route: ${result.message}")
            }
        }
    }

    fun resetRouteAnimation() {
        routeShown = false
    }

    fun refreshDropoff() {
        requestActiveRide(rideId)
    }

    fun postUiEvent(event: ActiveRideUiEvent) {
        uiEvents.postValue(event)
    }

    fun isCabArrived(): Boolean = statusCode == RideStatusCode.ON_SITE

    fun isRequestingRide(): Boolean = statusCode?.isSearchingForCab() == true

    /**
     * Assigned covers DISPATCHED and ON_SITE, but not ENROUTE.
     */
    fun isRideAssigned(): Boolean = statusCode == RideStatusCode.DISPATCHED || statusCode == RideStatusCode.ON_SITE

    fun isPassengerInCab(): Boolean = passengerInCab

    /**
     * Example: DISPATCHED gives true, ENROUTE gives false, a terminal status or no status gives
     * false.
     */
    fun isPreMeterOn(): Boolean = statusCode?.let { !RideStatusUtil.isTerminal(it) } == true && statusCode != RideStatusCode.ENROUTE

    fun isDriverInfoVisible(): Boolean = statusCode == RideStatusCode.DISPATCHED ||
        statusCode == RideStatusCode.ON_SITE || statusCode == RideStatusCode.ENROUTE

    /**
     * Tracking needs driver info visible and a vehicle reporting GPS.
     */
    fun isCabTrackingEnabled(): Boolean = isDriverInfoVisible() && activeRide?.rideVehicle?.isGpsAvailable == true

    /**
     * The route is shown while searching for a cab and once the passenger is in the cab, but not
     * between assignment and pickup.
     */
    fun isRouteVisible(): Boolean = passengerInCab || statusCode?.isSearchingForCab() == true

    fun shouldIncludePickupInCabView(): Boolean = !passengerInCab

    fun isCancelAvailable(): Boolean = statusCode?.let { !RideStatusUtil.isTerminal(it) } == true && statusCode != RideStatusCode.ENROUTE

    fun isRideOverAvailable(): Boolean = statusCode == RideStatusCode.ENROUTE

    fun isChatAvailable(): Boolean = isDriverInfoVisible() && activeRide?.rideVehicle?.chatAvailable == true

    fun isPayNowVisible(): Boolean = statusCode == RideStatusCode.ENROUTE && activeRide?.rideVehicle?.isBounceRide != true

    /**
     * The device reports its own location only when the vehicle has no GPS.
     */
    fun isLocationReportingEnabled(): Boolean = activeRide?.rideVehicle?.isGpsAvailable != true

    fun bookingType(): String? = activeRide?.rideVehicle?.carType

    /** Milliseconds until the screen asks whether the passenger is in the taxi; 0 = never. */
    fun inTaxiPromptTime(): Long =
        if (isCabArrived() && !passengerInCab && !inTaxiPromptSkipped) IN_TAXI_PROMPT_DELAY else 0L

    /**
     * A running timer is replaced. Example: ON_SITE, not in the cab and not skipped waits 60 000
     * ms; otherwise the delay is 0 and the check runs at once. The check then re-fetches the ride
     * if the cab is still waiting.
     */
    fun startInTaxiPromptTimer() {
        inTaxiPromptJob?.cancel()
        inTaxiPromptJob = viewModelScope.launch {
            delay(inTaxiPromptTime())
            if (!passengerInCab && isCabArrived()) {
                requestActiveRide(rideId)
            }
        }
    }

    fun onInTaxiPromptSkipped() {
        inTaxiPromptSkipped = true
        inTaxiPromptJob?.cancel()
    }

    /**
     * Re-applies the cached ride so the slider and route reflect the passenger being in the cab;
     * rideState changes only if the status code also changed.
     */
    fun onPassengerInCab() {
        passengerInCab = true
        inTaxiPromptJob?.cancel()
        activeRide?.let { onRideUpdated(it, null) }
    }

    fun stopTimers() {
        inTaxiPromptJob?.cancel()
        inTaxiPromptJob = null
    }

    /**
     * A null location is ignored. The position is sent only with the passenger in the cab, a
     * vehicle without GPS and the app in the foreground.
     */
    fun onLocationChanged(location: Location?) {
        lastLocation = location ?: return
        if (passengerInCab && isLocationReportingEnabled() && appInForeground) {
            viewModelScope.launch {
                networkApi.sendUserGpsLocation(location.latitude, location.longitude, rideId)
            }
        }
    }

    fun onProTipsOpened() {
        metricsRecorder.onRideTipOpened()
    }

    fun fetchCabNumber() {
        if (cabNumber.isNullOrEmpty()) {
            // The ride payload carries the vehicle, so a fresh ride brings the cab number.
            requestActiveRide(rideId)
        }
    }

    fun updateRideState() {
        activeRide?.let { onRideUpdated(it, null) }
    }

    /** Loads the cancel survey; the screen shows it and answers with [submitCancelSurveyChoice]. */
    fun requestCancelRide() {
        // The survey answer arrives later through submitCancelSurveyChoice; a failed load shows
        // the result's title and message.
        pendingConfirmation = true
        viewModelScope.launch {
            val result = CancelSurveyChoiceLoader().fetchCancelChoices()
            val choices = result.data
            if (result is RequestResult.Success && choices != null) {
                postUiEvent(ActiveRideUiEvent.ShowCancelSurvey(choices))
            } else {
                postUiEvent(ActiveRideUiEvent.ShowAlert(result.title, result.message))
            }
        }
    }

    fun submitCancelSurveyChoice(choice: CancelSurveyChoice) {
        viewModelScope.launch {
            // The choice id is sent as a string; on success the ride is cancelled with no reason,
            // which cancelRide sends as an empty string.
            val result = SubmitRideChoiceUseCase(rideId, choice.id.toString(), choice.text).submit()
            if (result is RequestResult.Success) {
                cancelRide(null)
            } else {
                postUiEvent(ActiveRideUiEvent.ShowAlert(result.title, result.message))
            }
        }
    }

    /** Cancels the ride; [reason] is the status sent to analytics. */
    fun cancelRide(reason: String?) {
        // Polling and timers stop before the cancel request. On success one fetch brings the
        // canceled status through rideObserver; on failure an alert shows and polling resumes.
        stopRideUpdates()
        stopTimers()
        viewModelScope.launch {
            val result = EtaFactorUpdate(rideId, reason.orEmpty(), 0).submitEtaFactor()
            if (result is RequestResult.Success) {
                ehailRideRepository.requestActiveRide(rideId)
            } else {
                postUiEvent(ActiveRideUiEvent.ShowAlert(result?.title, result?.message))
                startRideUpdates()
            }
        }
    }

    /** Ends the ride on this device: records [reason], drops the ride and leaves the screen. */
    fun finishRide(reason: String) {
        // No request is sent; the ride is only dropped locally.
        metricsRecorder.onRideCancelled(reason)
        clearRideData()
        rideState.updateValue(ActiveRideViewState.RideOver())
    }

    /**
     * The ride was canceled: updates and timers stop, the ride is dropped and the screen left. A cancel the user made through the survey
     * counts as the rider's, any other as the provider's.
     */
    fun onRideCanceled(byUser: Boolean) {
        // Stops the jobs and clears the confirmation flag before recording which side cancelled.
        stopRideUpdates()
        stopTimers()
        pendingConfirmation = false
        if (byUser) {
            metricsRecorder.onRiderCancel(true)
        } else {
            metricsRecorder.onRideCanceled()
        }
        clearRideData()
        rideState.updateValue(ActiveRideViewState.RideOver())
    }

    /**
     * Drops the ride from the repository and resets the booking repository's ride id; this view
     * model's rideId is kept, so rideObserver still filters by it.
     */
    fun clearRideData() {
        stopRideUpdates()
        stopTimers()
        ehailRideRepository.clearActiveRide()
        bookingRepository.rideId = 0
    }

    /** Books the last booking again and follows the new ride; a failure shows RebookFailed. */
    fun findNewRide() {
        // Polling stops while rebooking. Success needs a non-zero new id; then the in-cab and
        // prompt flags reset and the new ride is loaded and polled. A missing id or 0 counts as
        // failure.
        pendingConfirmation = false
        stopRideUpdates()
        stopTimers()
        rideState.updateValue(ActiveRideViewState.RebookStarted())
        viewModelScope.launch {
            val result = RebookRideUseCase().rebookRide()
            val newRideId = result.data?.id
            if (result is RequestResult.Success && newRideId != null && newRideId != 0) {
                metricsRecorder.onAutoRebooked()
                passengerInCab = false
                inTaxiPromptSkipped = false
                loadRide(newRideId)
                startRideUpdates()
            } else {
                rideState.updateValue(ActiveRideViewState.RebookFailed())
            }
        }
    }

    fun keepTryingRebook() {
        findNewRide()
    }

    fun confirmRebook() {
        findNewRide()
    }

    fun declineRebook() {
        pendingConfirmation = false
        rideState.updateValue(ActiveRideViewState.RideOver())
    }

    /** Asks the fare to the drop-off the address search picked; the rider confirms it (ConfirmUpdatedFareActivity). */
    fun changeDropoff(data: Intent?) {
        // Does nothing without the extra. A null fare shows the failure alert. Otherwise the fare
        // is kept in CurrencyFormatter for acceptUpdatedFare. Example: new fare 2200, original
        // 1800 asks to confirm 4.0.
        val location = data?.getSerializableExtra("updated_dropoff") as CurbLocation? ?: return
        viewModelScope.launch {
            val fare = networkApi.calculateDropoffFare(rideId, location).data
            if (fare == null) {
                postUiEvent(ActiveRideUiEvent.ShowDropoffChangeFailedAlert())
                return@launch
            }
            newDropoff = location
            CurrencyFormatter.notConfirmedFareForUpdatedDropoff = fare.newFare
            CurrencyFormatter.notConfirmedFareEstimateId = fare.estimateId
            pendingConfirmation = true
            postUiEvent(ActiveRideUiEvent.ConfirmUpdatedFare((fare.newFare - fare.originalFare) / 100.0))
        }
    }

    fun acceptUpdatedFare() {
        pendingConfirmation = false
        // Without a pending dropoff the ride is only re-fetched.
        val location = newDropoff ?: return requestActiveRide(rideId)
        newDropoff = null
        // the ride comes back at the fare just accepted, which is not asked again
        lastRiderFare = CurrencyFormatter.notConfirmedFareForUpdatedDropoff
        viewModelScope.launch {
            val result = networkApi.setRideDropoff(rideId, BookingLocationJson().from(location), false, CurrencyFormatter.notConfirmedFareEstimateId)
            // The unconfirmed fare state is reset whether or not the request succeeded. A returned
            // ride goes to the repository and the route is redrawn with recentring; no ride shows
            // the failure alert.
            CurrencyFormatter.resetFareState()
            result.data?.let { activeRideRepository.onRideReceived(it, false); refreshRoute(true) }
                ?: postUiEvent(ActiveRideUiEvent.ShowDropoffChangeFailedAlert())
        }
    }

    fun shareRideStatus() {
        viewModelScope.launch {
            // Sharing needs a success result with a non-empty link; anything else records the
            // failure and posts ShareStatusFailed.
            val result = networkApi.fetchShareRideStatusUrl(rideId) as? RequestResult<*>
            val link = (result?.data as? RideStatusShareLink)?.link
            if (result is RequestResult.Success && !link.isNullOrEmpty()) {
                postUiEvent(ActiveRideUiEvent.ShareRideStatus(link))
            } else {
                metricsRecorder.onShareRideStatusFailed()
                postUiEvent(ActiveRideUiEvent.ShareStatusFailed())
            }
        }
    }

    fun requestDriverCallback() {
        metricsRecorder.onPassengerRequestCallback(false)
        viewModelScope.launch {
            val result = networkApi.requestDriverCallback(rideId)
            // Any result not reporting success, including one without data, shows an alert with
            // the server message or the default text.
            if (result.data?.isRequestSuccessful != true) {
                val message = result.message
                    ?: TaxiMagicApplication.application.getString(R.string.driver_callback_failure_message)
                postUiEvent(ActiveRideUiEvent.ShowAlert(null, message))
            }
        }
    }

    fun getChangeDropoffArgs(): Bundle = Bundle().apply {
        putInt("rideId", rideId)
        putString(AddressSearchActivity.EXTRA_SEARCH_MODE, AddressSearchActivity.SearchMode.CHANGE_ACTIVE_RIDE_DROPOFF.name)
    }

    fun getFareArgs(isManual: Boolean): Bundle = Bundle().apply {
        putInt("rideId", rideId)
        putBoolean("isManual", isManual)
        putBoolean("isEhailRide", true)
        putDouble("param_booking_fee", activeRide?.rideVehicle?.bookingFeeData?.bookingFee ?: 0.0)
        putString("param_booking_fee_desc", activeRide?.rideVehicle?.bookingFeeData?.bookingFeeDescription)
    }

    /**
     * Null when no ride is cached.
     */
    fun getRateArgs(): Bundle? = activeRide?.let { ride ->
        Bundle().apply {
            putSerializable("ride_summary", RideSummary().also { it.rideId = ride.rideId; it.copay = ride.copay })
            putString("photo_url", ride.rideVehicle?.driverPhotoUrl)
            putBoolean("isEhailRide", true)
        }
    }

    /**
     * The forever-observers must be removed here, otherwise the repositories keep referencing this
     * view model after it is cleared.
     */
    override fun onCleared() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(rideObserver)
        chatRepository.lastUnreadMessageLiveData.removeObserver(messageObserver)
        stopRideUpdates()
        stopTimers()
    }

    companion object {
        private const val TAG = "ActiveRideViewModel"

        /**
         * Wait before asking whether the passenger is in the taxi, used by inTaxiPromptTime.
         */
        private const val IN_TAXI_PROMPT_DELAY = 60_000L
    }
}
