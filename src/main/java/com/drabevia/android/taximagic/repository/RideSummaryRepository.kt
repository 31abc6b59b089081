/*
 * Keeps the latest active and upcoming ride summaries fetched from the network API, and exposes
 * the upcoming one as a state flow. Every upcoming write goes through setUpcomingRideSummary,
 * which emits on a new IO coroutine, so the flow changes shortly after the call returns.
 * clearAndReload wipes both summaries, then fetches active before upcoming. The other methods
 * query the cached summaries or drop one by ride id.
 */
package com.drabevia.android.taximagic.repository

import android.content.SharedPreferences
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.util.NewRelicRecorder
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class RideSummaryRepository {

    private val activeRideRepository: ActiveRideRepository by lazy { AppDependencies.activeRideRepository }

    var activeRideSummary: RideSummary? = null
        private set

    var upcomingRideSummaryFlow: MutableStateFlow<RideSummary?> = MutableStateFlow(null)
        private set

    val upcomingRideSummary: RideSummary?
        get() = upcomingRideSummaryFlow.value

    /**
     * True only while loadUpcomingRideSummary is running; clear also resets it.
     */
    var isAdvbLoading: Boolean = false
        private set

    companion object {
        private const val TAG = "RideSummaryRepository"

        private const val KEY_CASH_RIDE_TAKEN = "cash_ride_taken"
    }

    fun setActiveRideSummary(rideSummary: RideSummary) {
        activeRideSummary = rideSummary
        // The given summary stands only until loadActiveRideSummary clears it and stores the first
        // active ride from the server.
        CoroutineScope(Dispatchers.Default).launch {
            loadActiveRideSummary()
        }
    }

    /**
     * Remembers that this user has booked a cash ride. The key includes the user id, matching the
     * check in PaymentMethodsRepository.getPaymentForPersonalRide.
     */
    fun updateCashRideStatus(prefs: SharedPreferences) {
        prefs.edit().putBoolean(KEY_CASH_RIDE_TAKEN + AppDependencies.userDataRepository.id, true).apply()
    }

    fun clear() {
        Logger2.debug(TAG, "clear")
        activeRideSummary = null
        // Goes through the async emitter, so the flow may briefly keep the old summary after clear
        // returns.
        setUpcomingRideSummary(null)
        isAdvbLoading = false
    }

    fun clearAndReload() {
        Logger2.debug(TAG, "clearAndReload")
        clear()
        CoroutineScope(Dispatchers.Default).launch {
            // Load active rides first
            loadActiveRideSummary()
            // Starts only after the active fetch completes, because both calls suspend in turn
            // within one coroutine.
            loadUpcomingRideSummary()
        }
    }

    /**
     * True only when a status code exists, maps to a known RideStatusCode and is not terminal; a
     * null summary or code gives false.
     */
    fun isActiveRideUnfinished(): Boolean =
        activeRideSummary?.rideStatusCode?.let { RideStatusCode.getByValue(it) }?.takeUnless {
            RideStatusUtil.isTerminal(it)
        } != null

    suspend fun loadActiveRideSummary(): RequestResult<RideSummaryList> {
        Logger2.debug(TAG, "Start loading active rides")
        // Cleared first so that a failed or empty response leaves no stale active ride.
        activeRideSummary = null
        val requestResult = AppDependencies.networkApi.fetchActiveRides()
        if (requestResult is RequestResult.Success) {
            // Only the first active ride is kept; a null body or empty list stores null.
            activeRideSummary = requestResult.data?.active?.firstOrNull()
            Logger2.debug(TAG, "Loaded active ride: $activeRideSummary")
        } else {
            LogUtils.logError(
                "Loading active rides failed: ",
                requestResult.message,
                TAG
            )
        }
        return requestResult
    }

    suspend fun loadUpcomingRideSummary(): RequestResult<RideSummaryList> {
        Logger2.debug(TAG, "Start loading upcoming rides")
        isAdvbLoading = true
        setUpcomingRideSummary(null)
        
        val requestResult = AppDependencies.networkApi.fetchUpcomingRides()
        if (requestResult is RequestResult.Success) {
            Logger2.info(TAG, "Loaded advb ride: ${requestResult.data?.upcoming}")
            val upcomingRideSummary = requestResult.data?.upcoming?.firstOrNull()
            upcomingRideSummary?.let {
                setUpcomingRideSummary(it)

                // The status is reported only when the first upcoming ride has a status code.
                it.rideStatusCode?.let { code ->
                    NewRelicRecorder.trackRideStatus(code)
                }
            }
        } else {
            LogUtils.logError("Loading advb rides failed: ", requestResult.message, TAG)
        }
        isAdvbLoading = false
        return requestResult
    }

    fun clearRideById(rideId: Int) {
        val activeRideSummary = activeRideSummary
        // The active ride is checked first; on a match the upcoming summary stays even if it has
        // the same id.
        if (activeRideSummary?.rideId == rideId) {
            this.activeRideSummary = null
        } else {
            val upcomingRideSummary = upcomingRideSummary
            if (upcomingRideSummary?.rideId == rideId) {
                setUpcomingRideSummary(null)
            }
        }
    }

    fun setUpcomingRideSummary(rideSummary: RideSummary?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Emitting to a MutableStateFlow never suspends, and a value equal to the current one
            // is not re-delivered to collectors.
            upcomingRideSummaryFlow.emit(rideSummary)
        }
    }

    fun shouldLoadActiveRidesToCheckUpcoming(rideIdForCheck: Int): Boolean {
        Logger2.debug(
            TAG,
            "shouldLoadActiveRidesToCheckUpcomingRide upcomingRidId=${upcomingRideSummary?.rideId}, rideId=$rideIdForCheck, activeRideSummaryId=${activeRideSummary?.rideId}"
        )
        // Example: upcoming id 5, active id 7 and check 5 give true; an active id of 5 gives
        // false.
        return upcomingRideSummary?.rideId == rideIdForCheck
                && activeRideSummary?.rideId != rideIdForCheck
    }
}
