/*
 * Drives the home screen by merging one-off screen states, pushed through uiEventFlow, with the
 * advance-booking banner text held in advbMessageFlow into one LiveData. Ride status updates enter
 * through handleRideStatus. That method either clears an upcoming ride that has ended and offers a
 * rebook dialog, or opens an active ride through handleActiveRides. updateAdvancedBookingAlert
 * works out the banner and posts updateWarningTimeRunnable on a main-thread handler for the next
 * check. startUpdates and stopUpdates must be called in pairs, because the e-hail observer is
 * registered forever and the timer keeps posting until it is removed.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.graphics.drawable.Drawable
import android.location.Location
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.util.FeatureToggles
import com.drabevia.android.taximagic.view.state.HomeViewState
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Locale
import flow.SharedBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import logging.Logger2

class HomeViewModel : ViewModel() {
    var uiEventFlow: SharedBuffer<HomeViewState> = SharedBuffer()
    /**
     * A null value means no banner, yet viewState still maps it into ShowADVBWarningText(null), so
     * the screen receives the hide as a state too.
     */
    var advbMessageFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    val rideSummaryRepository: RideSummaryRepository by lazy {
        AppDependencies.rideSummaryRepository
    }

    val userDataRepository: UserDataRepository by lazy {
        AppDependencies.userDataRepository
    }

    val configRepository: ConfigRepository by lazy {
        AppDependencies.configRepository
    }

    val ehailRideRepository: EhailRideRepository by lazy {
        AppDependencies.ehailRideRepository
    }
    /**
     * Bound to the main looper, so the warning runnable runs on the main thread.
     * updateAdvancedBookingAlert and stopWarningTimer share this one handler to post and cancel
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val updateWarningTimeRunnable = RefreshRunnable(this)
    private val ehailRideStatusObserver = EhailRideStatusObserver(this)

    /**
     * Callers need not suspend; the emission runs in a coroutine on viewModelScope, so nothing is
     * emitted once the scope is cancelled.
     */
    fun emitState(homeState: HomeViewState) {
        viewModelScope.launch {
            uiEventFlow.emit(homeState)
        }
    }

    /**
     * Returns null unless both the home_screen_qr_code_enabled preference and
     * FeatureToggles.isQRCodeEnabled are on.
     */
    suspend fun fetchQrCodeEnabled(): Drawable? {
        return if (!AppDependencies.prefs.getBoolean(
                "home_screen_qr_code_enabled",
                false
            ) || !FeatureToggles.isQRCodeEnabled
        ) {
            null
        } else {
            var drawable: Drawable? = null
            // Loaded off the main thread; the caller waits for the result.
            val job: Job = viewModelScope.launch(Dispatchers.IO) {
                userDataRepository.loadQrCode()
                val qrCode = Ref.ObjectRef<PictureDrawable?>()
                QrCodeDrawableLoader(qrCode, this@HomeViewModel).load()
                drawable = qrCode.element
            }
            // join suspends until the IO job finishes, so drawable holds the loader's result
            // before it is returned.
            job.join()
            return drawable
        }
    }

    fun handleActiveRides(
        rideId: Int,
        rideStatusCode: RideStatusCode,
        isStreetHail: Boolean,
        activeRide: RideSummary?
    ) {
        Logger2.d(
            TAG,
            "handleActiveRides rideStatusCode: $rideStatusCode, isStreetHail: $isStreetHail, rideId: $rideId"
        )

        // Terminal, REVIEW and UNKNOWN statuses open nothing, so only rides still under way reach
        // a ride screen.
        if (RideStatusUtil.isTerminal(rideStatusCode) || rideStatusCode == RideStatusCode.REVIEW || rideStatusCode == RideStatusCode.UNKNOWN) {
            return
        }

        viewModelScope.launch {
            val homeViewState: HomeViewState = if (isStreetHail) {
                HomeViewState.ShowInStreetHailRide(rideId)
            } else {
                // For an e-hail ride, a known summary is first booked into the e-hail repository;
                // with a null summary only ShowActiveRide is emitted.
                activeRide?.run {
                    ehailRideRepository.bookFromSummary(this)
                }
                HomeViewState.ShowActiveRide(rideId)
            }

            emitState(homeViewState)
        }
    }

    fun handleRideStatus(rideStatus: RideStatus, currentRideId: Int) {
        val activeRide = rideSummaryRepository.activeRideSummary
        // True only when the status belongs to the ride that rideSummaryRepository currently holds
        // as its active summary.
        val isUpdateForUpcomingRide = activeRide != null && activeRide.rideId == currentRideId
        Logger2.d(
            TAG,
            "handleRideStatus ${RideStatusCode.getByValue(rideStatus.rideStatusCode).name}, rideId: $currentRideId, isUpdateForUpcomingRide: $isUpdateForUpcomingRide"
        )

        // Street-hail cancellations are ignored entirely: no clearing, no banner update and no
        // dialog.
        if (rideStatus.isStreethailCancel()) {
            return
        }

        val rideStatusCode = RideStatusCode.getByValue(rideStatus.rideStatusCode)
        // The upcoming ride counts as over on a provider cancel, a terminal status or UNKNOWN. For
        // example, with active summary 42, a provider-cancel status for ride 42 clears ride 42 and
        // recomputes the banner, which then hides unless another ride is in progress.
        if (isUpdateForUpcomingRide && (rideStatus.isProviderCanceled == true || RideStatusUtil.isTerminal(
                rideStatusCode
            ) || rideStatusCode == RideStatusCode.UNKNOWN)
        ) {
            Logger2.d(
                TAG,
                "hide advb banner, status: ${rideStatusCode.name}, rideId: $currentRideId, isProviderCanceled: ${rideStatus.isProviderCanceled}"
            )
            rideSummaryRepository.clearRideById(currentRideId)
            updateAdvancedBookingAlert()

            if (rideStatus.isProviderCanceled == true) {
                // The driver-cancel retry text is used only when the status is past pending or
                // unknown and a driver is available; every other case gets the no-rides text.
                val message = if (!RideStatusUtil.isPendingOrUnknown(rideStatusCode) && rideStatus.isDriverAvailable == true) {
                    R.string.cancel_ride_retry_driver_cancel
                } else {
                    R.string.cancel_ride_retry_no_rides
                }
                viewModelScope.launch {
                    emitState(HomeViewState.ShowRebookDialog(message))
                }
            }
        } else {
            // An active status shows progress and opens the ride as an e-hail ride with no
            // summary. Any other status reloads summaries only when the repository asks for it.
            if (RideStatusUtil.isActiveStatus(rideStatusCode)) {
                viewModelScope.launch {
                    emitState(HomeViewState.ShowProgress())
                }
                handleActiveRides(
                    currentRideId,
                    rideStatusCode,
                    false,
                    null
                )
            } else {
                if (rideSummaryRepository.shouldLoadActiveRidesToCheckUpcoming(currentRideId)) {
                    viewModelScope.launch {
                        RideSummaryLoader(this@HomeViewModel)()
                    }
                }
            }
        }
    }

    /**
     * The screen's states, with the advance-booking banner text as ShowADVBWarningText.
     */
    fun viewState(): LiveData<HomeViewState> =
        merge(uiEventFlow.asFlow(), advbMessageFlow.map { HomeViewState.ShowADVBWarningText(it) }).asLiveData()

    /**
     * Reloads the active ride summary (which opens a ride in progress) and then the advance-booking
     * banner.
     */
    fun refresh() {
        viewModelScope.launch {
            RideSummaryLoader(this@HomeViewModel)()
            updateAdvancedBookingAlert()
        }
    }

    fun loadQrCode() {
        viewModelScope.launch {
            // QrCodeSuccess is emitted even when the code is disabled or fails to load; the
            // drawable is then null.
            emitState(HomeViewState.QrCodeSuccess(fetchQrCodeEnabled()))
        }
    }

    fun onAdvancedBookingWarningTapped() {
        // The banner is recomputed before navigating, so it reflects the current active summary.
        updateAdvancedBookingAlert()
        viewModelScope.launch {
            RideSummaryNavigator(this@HomeViewModel)()
        }
    }

    fun startUpdates() {
        startEhailObserving()
        refresh()
    }

    fun stopUpdates() {
        stopEhailObserving()
        stopWarningTimer()
    }

    fun stopWarningTimer() {
        handler.removeCallbacks(updateWarningTimeRunnable)
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays registered until
     * stopEhailObserving removes it.
     */
    fun startEhailObserving() =
        ehailRideRepository.eHailRideWrapperLiveData.observeForever(ehailRideStatusObserver)

    fun stopEhailObserving() =
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(ehailRideStatusObserver)

    fun updateAdvancedBookingAlert() {
        val activeRide = rideSummaryRepository.activeRideSummary

        // The request threshold reads advanced_booking_visibility_minutes (default 3), and the
        // banner window reads advanced_booking_alert_minutes (default 60).
        val startRequestPickupWarningTime =
            AppDependencies.prefs.getInt("advanced_booking_visibility_minutes", 3)

        val visibilityPickupWarningTimeMins =
            AppDependencies.prefs.getInt("advanced_booking_alert_minutes", 60)

        Logger2.d(
            TAG,
            "updateAdvancedBookingAlert status: ${activeRide?.rideStatusCode}, start requesting $startRequestPickupWarningTime min before pu, show banner $visibilityPickupWarningTimeMins min before pickup"
        )
        // With no ride in progress, the banner is hidden and the pending update is cancelled;
        // nothing new is posted.
        if (activeRide == null || !activeRide.isRideInProgress) {
            advbMessageFlow.value = null
            handler.removeCallbacks(updateWarningTimeRunnable)
            return
        }

        val minutes = RideStatusUtil.getMinutesUntilPickup(activeRide)
        // Delay in minutes until the next run. It stays 1 whenever no other branch sets it.
        var minutesUntilStartRequesting: Long = 1
        var displayMessage: String? = null

        val pickupDate = activeRide.pickupTime?.let { CommonUtils.parseUtcDate(it) }
        val c = pickupDate?.let { Calendar.getInstance().apply { time = it } }
        c?.add(Calendar.MINUTE, -visibilityPickupWarningTimeMins)
        // c is the pickup time minus the banner window. With pickup at 10:00 and a 60-minute
        // window, the banner shows from 9:00. A missing pickup time leaves c null and takes the
        // else branch.
        if (c != null && c < Calendar.getInstance()) {
            // More than the request threshold before pickup, the banner shows the pickup time as
            // hh:mm a in the US locale; otherwise it shows the hold-on text.
            displayMessage = if (RideStatusUtil.getMinutesUntilPickup(activeRide) > startRequestPickupWarningTime) {
                TaxiMagicApplication.instance.getString(
                    R.string.advanced_booking_warning,
                    SimpleDateFormat(
                        "hh:mm a",
                        Locale.US
                    ).format(CommonUtils.parseUtcDate(activeRide.pickupTime))
                )
            } else {
                TaxiMagicApplication.instance.getString(R.string.advanced_booking_hold_on)
            }

            advbMessageFlow.value = displayMessage

            // With 20 minutes to pickup and a threshold of 3, the next run is in 17 minutes. At 3
            // minutes or less, the active ride is requested and the check repeats every minute.
            minutesUntilStartRequesting = minutes - startRequestPickupWarningTime
            Logger2.d(
                TAG,
                "updateAdvancedBookingAlert minutesUntilStartRequesting: $minutesUntilStartRequesting, show message: $displayMessage"
            )
            if (minutesUntilStartRequesting <= 0) {
                val termActiveRideId = activeRide.rideId
                viewModelScope.launch {
                    RequestActiveRideCoroutine(termActiveRideId, this@HomeViewModel).run()
                }
                minutesUntilStartRequesting = 1
            }
        } else {
            // Before the window opens, the next run is timed for its start. With 90 minutes to
            // pickup and a 60-minute window, it runs in 30 minutes.
            if (minutes > visibilityPickupWarningTimeMins) {
                minutesUntilStartRequesting = minutes - visibilityPickupWarningTimeMins

                Logger2.d(
                    TAG,
                    "updateAdvancedBookingAlert next banner update in $minutesUntilStartRequesting min"
                )
            }
        }

        // Removing first keeps at most one pending update, however often this method is called.
        handler.removeCallbacks(updateWarningTimeRunnable)
        Logger2.d(
            TAG,
            "updateAdvancedBookingAlert post next update in: $minutesUntilStartRequesting min"
        )
        // Minutes are converted to milliseconds; for example, 17 minutes becomes 1,020,000 ms.
        handler.postDelayed(updateWarningTimeRunnable, minutesUntilStartRequesting * 60 * 1000)
    }

    /**
     * Pair and pay starts with the drop-off of the street-hail ride; the screen opens the pairing
     * code screen once one is chosen.
     */
    fun onPairAndPayTapped() {
        AppDependencies.metricsRecorder.onHomeStreetHailTapped()
        emitState(HomeViewState.LaunchStreetHailDropoffSelection())
    }

    /**
     * Loads the service types (payment options and promos) for [location]; the repository keeps
     * what it holds while the place and the other parameters stay the same. [callback] runs once
     * the load has ended, successful or not.
     */
    fun loadRegionIfNeeded(location: Location, callback: (() -> Unit)?) {
        // Only the latitude and longitude of the location are passed on.
        val pickup = CurbLocation(latitude = location.latitude, longitude = location.longitude)
        AppDependencies.serviceTypesRepository.loadServiceTypes(
            pickup,
            onSuccess = { callback?.invoke() },
            onFailure = { _, _ -> callback?.invoke() }
        )
    }

    private companion object {
        const val TAG = "HomeViewModel"
    }
}
