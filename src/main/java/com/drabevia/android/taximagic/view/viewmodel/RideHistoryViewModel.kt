/*
 * Backs the ride history screen. A Pager supplies pages of RideSummary, cached in viewModelScope,
 * to the UI as LiveData. onRideSelected routes a tapped ride by its rideType. Active street-hail
 * rides, non-pending past rides and far-off upcoming rides become view states on stateLiveData.
 * Other active and upcoming rides instead start repository requests in coroutines. A past ride
 * that opens trip details is stored with its position, and getSelectedRideSummary returns it
 * later.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.view.adapters.paging.RideHistoryPagingSource
import com.drabevia.android.taximagic.view.state.RideHistoryViewState
import kotlinx.coroutines.launch

class RideHistoryViewModel : ViewModel() {

    private var selectedRideSummary: RideSummary? = null
    val rideSummaryRepository: RideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }
    private val ehailRideRepository: EhailRideRepository by lazy { AppDependencies.ehailRideRepository }
    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }

    private var selectedPosition: Int? = null
    /** View state LiveData container **/
    val stateLiveData = SingleEventLiveData<RideHistoryViewState>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so an observer that returns after a
     * configuration change reuses them instead of restarting paging. Each page requests PAGE_SIZE
     * (10) items.
     */
    val rideHistoryList: LiveData<PagingData<RideSummary>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { RideHistoryPagingSource() }
    ).flow
        .cachedIn(viewModelScope)
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Returns the last past ride that opened trip details, or null if none has yet.
     */
    fun getSelectedRideSummary(): RideSummary? {
        return selectedRideSummary
    }

    fun onRideSelected(summary: RideSummary, position: Int) {

        val rideId = summary.rideId
        // rideType values other than ACTIVE, PAST and UPCOMING fall through with no effect.
        when (summary.rideType) {
            "ACTIVE" -> {
                if (summary.isStreethail) {
                    stateLiveData.value = RideHistoryViewState.ShowInStreetHailRide(rideId)
                } else {
                    viewModelScope.launch {
                        ehailRideRepository.requestActiveRide(summary.rideId)
                    }
                }
            }

            "PAST" -> {
                // Past rides whose bill is still pending, in any letter case, are ignored and
                // leave the previous selection unchanged.
                if (!"PENDING".equals(summary.billState, ignoreCase = true)) {
                    selectedPosition = position
                    selectedRideSummary = summary
                    stateLiveData.value = RideHistoryViewState.ShowTripDetails(summary)
                }
            }

            "UPCOMING" -> {
                // Example: with advbStartBookMinutes at 60, a pickup 90 minutes away shows
                // advance-booking details, while a pickup 60 or fewer minutes away is handled like
                // an active ride.
                val startBookMinutes: Int = configRepository.advbStartBookMinutes
                // Rides too far ahead are shown as advance bookings
                if (RideStatusUtil.getMinutesUntilPickup(summary) > startBookMinutes) {
                    stateLiveData.value = RideHistoryViewState.ShowAdvancedBookingDetails(rideId)
                } else {
                    // The summary reload and the active ride request run in separate coroutines,
                    // so neither waits for the other and their order of completion is not fixed.
                    viewModelScope.launch {
                        rideSummaryRepository.loadActiveRideSummary()
                    }
                    viewModelScope.launch {
                        ehailRideRepository.requestActiveRide(summary.rideId)
                    }
                }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
