/*
 * Drives an advance-booked ride's details screen. It turns e-hail status updates, a pickup-time
 * countdown and network calls into view states on stateLiveData. Status updates only arrive
 * between onStart and onStop, which add and remove an observer on the e-hail ride LiveData. The
 * one-minute pickup check is only scheduled between onResume and onPause, using a main-looper
 * Handler. Fare amounts, the summary and rideId are kept as fields for the screen to read. rideId
 * must be set before any method that reads it.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.UpdatePickupTimeBody
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.usecase.impl.EtaFactorUpdate
import com.drabevia.android.taximagic.usecase.impl.RideEtaUpdater
import com.drabevia.android.taximagic.view.state.AdvancedBookingDetailsViewState
import kotlinx.coroutines.launch
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import kotlin.properties.Delegates

class AdvancedBookingDetailsViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<AdvancedBookingDetailsViewState>()
    /**
     * Set only by loadRideFareDetails, which divides the server value by 100.0, so 1250 becomes
     * 12.5; credits, airportFee and serviceFee follow the same rule.
     */
    var fareAmount = 0.0
        private set
    var credits = 0.0
        private set
    var airportFee = 0.0
        private set
    var serviceFee = 0.0
        private set
    var summary: RideSummary? = null
        private set
    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, so it must be
     * assigned before status handling, cancelling or loading fares.
     */
    var rideId: Int by Delegates.notNull<Int>()

    val rideSummaryRepository: RideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }
    private val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
    /**
     * Uses the main looper, so postDelayed work runs on the main thread, and removeCallbacks can
     * drop it before it runs.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The same instance is posted by checkRideStartTime and removed by cancelScheduledCheck, so
     * removal matches the pending post.
     */
    private val updateWarningTimeRunnable = DelayedDispatchRunnable(this)
    /**
     * A single lazily created instance is reused for every show and dismiss emission.
     */
    private val showProgressBarState by lazy {
        AdvancedBookingDetailsViewState.ShowProgressBar()
    }
    private val dismissProgressBarState by lazy {
        AdvancedBookingDetailsViewState.DismissProgressBar()
    }
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
    val ehailRideRepository: EhailRideRepository by lazy { AppDependencies.ehailRideRepository }
    /**
     * Kept in a field because removeObserver needs the same instance that observeForever
     * registered.
     */
    private val ehailRideStatusObserver =
        Observer<ActiveRideRepository.ActiveRideEventWrapper?> { handleRideStatus(it) }

    /**
     * Starts listening for e-hail ride status updates
     */
    fun startObservingEhailStatus() {
        // observeForever ignores lifecycle and keeps this view model reachable until
        // stopObservingEhailStatus removes the observer.
        ehailRideRepository.eHailRideWrapperLiveData.observeForever(ehailRideStatusObserver)
    }

    fun stopObservingEhailStatus() {
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(ehailRideStatusObserver)
    }

    /**
     * Updates states based on the status of the current ride
     */
    private fun handleRideStatus(rideEventWrapper: ActiveRideRepository.ActiveRideEventWrapper?) {
        // Updates are dropped when the wrapper or its ride is null, when the ride is another ride,
        // or when there is no status.
        val ride = rideEventWrapper?.activeRide ?: return
        if (ride.rideId != rideId)
            return
        val status = ride.rideStatus ?: return

        Logger2.info(TAG, "handleRideStatus for ride id $rideId: $status")

        if (status.isStreethailCancel()) {
            return
        }

        val statusCode: RideStatusCode = RideStatusCode.getByValue(status.rideStatusCode)
        // Active statuses open the active ride. Terminal, REVIEW and UNKNOWN drop the cached ride
        // and finish the screen. Any other status reloads active summaries only if the repository
        // asks for it.
        when {
            RideStatusUtil.isActiveStatus(statusCode) -> viewModelScope.launch {
                showActiveRide(rideId)
            }
            RideStatusUtil.isTerminal(statusCode) || statusCode == RideStatusCode.REVIEW || statusCode == RideStatusCode.UNKNOWN -> {
                Logger2.debug(TAG, "Ride is not active for status ${status.getRideStatusCode().name}")
                rideSummaryRepository.clearRideById(rideId)
                stateLiveData.setValue(AdvancedBookingDetailsViewState.FinishAdvancedBookingDetails())
            }
            else -> if (rideSummaryRepository.shouldLoadActiveRidesToCheckUpcoming(rideId)) {
                viewModelScope.launch {
                    val response = rideSummaryRepository.loadActiveRideSummary()
                    // On a failed load nothing is emitted and the cached ride is kept. On success
                    // the cached ride is cleared first, then the screen either shows the ride, if
                    // it is in the active list, or finishes.
                    if (response is RequestResult.Success<*>) {
                        rideSummaryRepository.clearRideById(rideId)
                        if (response.data?.active?.any { it.rideId == rideId } == true) {
                            showActiveRide(rideId)
                            return@launch
                        }
                        stateLiveData.setValue(AdvancedBookingDetailsViewState.FinishAdvancedBookingDetails())
                    }
                }
            }
        }
    }

    private suspend fun showActiveRide(rideIdToShow: Int) {
        // This suspends before the state check, so repeated status updates for an active ride emit
        // ShowActiveRide only once.
        ehailRideRepository.requestActiveRide(rideIdToShow)
        // Don't set state to ShowActiveRide if we are already in ShowActiveRide state
        if (stateLiveData.value !is AdvancedBookingDetailsViewState.ShowActiveRide) {
            stateLiveData.setValue(AdvancedBookingDetailsViewState.ShowActiveRide(rideIdToShow))
        }
    }

    fun cancelRide() {
        // Each branch below dismisses the progress bar before emitting its outcome, so the screen
        // never keeps the spinner over a result.
        stateLiveData.setValue(showProgressBarState)
        viewModelScope.launch {
            val rideEtaUpdater = RideEtaUpdater(rideId, -1)
            val result = rideEtaUpdater.updateEta()
            if (result is RequestResult.Success) {
                stateLiveData.setValue(dismissProgressBarState)
                val response = result.data
                stateLiveData.setValue(
                    AdvancedBookingDetailsViewState.StartCancelRideSuccess(
                        response?.message,
                        response?.factor
                    )
                )
            } else {
                stateLiveData.setValue(dismissProgressBarState)
                stateLiveData.setValue(AdvancedBookingDetailsViewState.CommonRideRequestFailed(result.message))
            }
        }
    }

    fun confirmCancelRide(factor: String) {
        stateLiveData.setValue(showProgressBarState)
        viewModelScope.launch {
            // The factor string passed in is submitted with the fixed value 0.
            val etaFactorUpdate = EtaFactorUpdate(rideId, factor, 0)
            val result = etaFactorUpdate.submitEtaFactor()
            if (result is RequestResult.Success) {
                stateLiveData.setValue(dismissProgressBarState)
                stateLiveData.setValue(AdvancedBookingDetailsViewState.ConfirmCancelRideSuccess())
            } else {
                stateLiveData.setValue(dismissProgressBarState)
                stateLiveData.setValue(AdvancedBookingDetailsViewState.CommonRideRequestFailed(result.message))
            }
        }
    }

    // Re-checks every minute until the pickup is close enough to show the active ride
    fun checkRideStartTime() {
        // Uses the repository's upcoming summary, not this view model's summary or rideId.
        // Example: 45 minutes left with advbStartBookMinutes 30 posts the runnable again in 60000
        // ms, while 30 minutes left cancels pending checks and shows the ride.
        val upcomingRide = rideSummaryRepository.upcomingRideSummary ?: return
        val minutes = RideStatusUtil.getMinutesUntilPickup(upcomingRide)
        val minutesUntilPickup = AppDependencies.configRepository.advbStartBookMinutes
        if (minutes > minutesUntilPickup) {
            handler.postDelayed(updateWarningTimeRunnable, ONE_MINUTE)
        } else {
            cancelScheduledCheck()
            viewModelScope.launch {
                showActiveRide(upcomingRide.rideId)
            }
        }
    }

    fun updatePickupTime(timeInSeconds: Long, rideNow: Boolean) {
        // Returns before any metric or progress state when there is no summary. The coroutine
        // reads summary again, so the ride id is taken at request time.
        if (summary?.rideId == null) return
        metricsRecorder.onEditPickupTimeUpcoming()
        stateLiveData.setValue(showProgressBarState)
        viewModelScope.launch {
            val body = UpdatePickupTimeBody(timeInSeconds.toString())
            val result = AppDependencies.networkApi.updatePickupTime(summary?.rideId!!, body)
            if (result is RequestResult.Success) {
                // Clears the repository's stored pickup time only after the server accepted the
                // change.
                bookingRepository.pickupTime = null
                stateLiveData.setValue(dismissProgressBarState)
                // The returned ride is handed to the e-hail repository only for ride-now updates
                // with a non-null body; the success state is emitted either way.
                if (rideNow) {
                    val activeRide = result.data
                    if (activeRide != null) {
                        ehailRideRepository.handleActiveRide(activeRide, false)
                    }
                }
                stateLiveData.setValue(AdvancedBookingDetailsViewState.UpdatePickupTimeSuccess(rideNow))
            } else {
                stateLiveData.setValue(dismissProgressBarState)
                stateLiveData.setValue(AdvancedBookingDetailsViewState.CommonRideRequestFailed(result.message))
            }
        }
    }

    fun refreshSummary() {
        summary = rideSummaryRepository.upcomingRideSummary
        // Finishing waits while the upcoming-ride load is in progress. Afterwards, a missing
        // summary or one for a different ride id finishes the screen.
        if (!rideSummaryRepository.isAdvbLoading &&
            (summary == null || summary!!.rideId != rideId)
        ) {
            stateLiveData.setValue(AdvancedBookingDetailsViewState.FinishAdvancedBookingDetails())
        }
    }

    // Loads the fare information from the server
    fun loadRideFareDetails() {
        stateLiveData.setValue(AdvancedBookingDetailsViewState.GetRideFareDetailsStarted())
        viewModelScope.launch {
            val rideFareResult = AppDependencies.networkApi.fetchRideFareDetails(rideId)
            if (rideFareResult is RequestResult.Success) {
                // The amount fields are assigned only after this success state is emitted, and
                // stay unchanged when the data is null.
                stateLiveData.setValue(
                    AdvancedBookingDetailsViewState.GetRideFareDetailsSuccess(
                        rideFareResult.data
                    )
                )
                val rideFareDetails = rideFareResult.data
                if (rideFareDetails != null) {
                    fareAmount = rideFareDetails.riderFare / 100.0
                    credits = rideFareDetails.curbCredits / 100.0
                    airportFee = rideFareDetails.airportFee / 100.0
                    serviceFee = rideFareDetails.serviceFee / 100.0
                }
            } else {
                stateLiveData.setValue(AdvancedBookingDetailsViewState.GetRideFareDetailsFailed(rideFareResult.message))
            }
        }
    }

    // Loads the upcoming ride summary
    fun loadFeatureRides() {
        stateLiveData.setValue(showProgressBarState)
        viewModelScope.launch {
            val result = rideSummaryRepository.loadUpcomingRideSummary()
            // The progress bar is dismissed before the result is checked, so it closes on both
            // outcomes.
            stateLiveData.setValue(dismissProgressBarState)
            if (result is RequestResult.Success) {
                stateLiveData.setValue(AdvancedBookingDetailsViewState.LoadFeatureRidesSuccess())
            } else {
                stateLiveData.setValue(AdvancedBookingDetailsViewState.CommonRideRequestFailed(result.message))
            }
        }
    }

    /** Ride status updates arrive while the screen is started. */
    fun onStart() {
        startObservingEhailStatus()
    }

    fun onStop() {
        stopObservingEhailStatus()
    }

    /** The pickup-time check runs while the screen is in front. */
    fun onResume() {
        checkRideStartTime()
    }

    fun onPause() {
        cancelScheduledCheck()
    }

    /**
     * Safe to call when nothing is pending; removeCallbacks then does nothing.
     */
    fun cancelScheduledCheck() {
        handler.removeCallbacks(updateWarningTimeRunnable)
    }

    /**
     * Requests the route from the backend and passes the route points
     * to the UI
     */
    fun loadRoute() {
        // This local shadows the rideId property: the route is fetched for the summary's ride, and
        // nothing is requested while summary is null.
        val rideId = summary?.rideId ?: return
        viewModelScope.launch {
            val routeResult = AppDependencies.networkApi.fetchActiveRideRoute(rideId)
            if (routeResult is RequestResult.Success) {
                val pathLatLngs = mutableListOf<LatLng>()
                // Only the first route's path is used, read as [latitude, longitude] per point. A
                // null or empty response still emits ShowRoute with an empty list.
                routeResult.data?.firstOrNull()?.path?.forEach { point ->
                    val latLng = LatLng(point[0], point[1])
                    pathLatLngs.add(latLng)
                }
                stateLiveData.setValue(AdvancedBookingDetailsViewState.ShowRoute(pathLatLngs))
            } else {
                // A failed route request is only logged and emits no state, so the map keeps
                // whatever route it had.
                LogUtils.log(
                    "Failed to load route: ",
                    routeResult.message,
                    TAG
                )
            }
        }
    }

    private companion object {
        private const val TAG = "AdvancedBookingDetailsViewModel"
        /**
         * 1 × 60 × 1000 = 60000 milliseconds, the delay between pickup-time checks.
         */
        const val ONE_MINUTE = 1 * 60 * 1000L
    }
}
