/*
 * Applies each active-ride event to MessagesViewModel by comparing its status with the upcoming
 * ride held in the view model's ride summary repository. Events without a ride or a status, and
 * street-hail cancellations, are ignored. When the upcoming ride has ended, it is cleared; a
 * provider cancellation also posts a MessageInfo with the retry text. Active statuses post Reset
 * and launch the ride, and any other status posts Reset only when the repository calls for a
 * reload.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.rideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.repository.ActiveRideRepository.ActiveRideEventWrapper
import kotlinx.coroutines.launch
import logging.Logger2

class RideStatusObserver(val viewModel: MessagesViewModel) : Observer<ActiveRideEventWrapper?> {
    override fun onChanged(activeRideEvent: ActiveRideEventWrapper?) {
        // The ride@ label lets the inner block reach the ride's rideId while this refers to the
        // status.
        activeRideEvent?.activeRide?.apply ride@{
            this.rideStatus?.apply {
                val currentRideId = this@ride.rideId

                if (this.isStreethailCancel) {
                    // A non-local return out of the inline apply blocks, so it leaves onChanged
                    // altogether.
                    return
                }

                val rideStatusCode = this.rideStatusCode
                val termActiveRide = viewModel.rideSummaryRepository.activeRideSummary
                val isUpdateForUpcomingRide = termActiveRide != null && termActiveRide.rideId == currentRideId
                Logger2.d("CoamViewModel",
                         "handleRideStatus ${rideStatusCode.name}, rideId: $currentRideId, isUpdateForUpcomingRide: $isUpdateForUpcomingRide")

                val isProviderCanceledStatus = this.isProviderCanceled
                // The ride is treated as ended only when the status belongs to the held upcoming
                // ride and is a provider cancel, a terminal status or UNKNOWN.
                if (isUpdateForUpcomingRide && (isProviderCanceledStatus == true || RideStatusUtil.isTerminal(rideStatusCode) || rideStatusCode == RideStatusCode.UNKNOWN)) {
                    Logger2.d("CoamViewModel", "handleRideStatus isProviderCanceled: ${isProviderCanceledStatus}")
                    viewModel.rideSummaryRepository.clearRideById(currentRideId)

                    if (this.isProviderCanceled == true) {
                        // The driver-cancel text needs a status past pending or unknown and an
                        // available driver; otherwise the no-rides text is used.
                        val message = if (!RideStatusUtil.isPendingOrUnknown(rideStatusCode) && this.isDriverAvailable == true) {
                            R.string.cancel_ride_retry_driver_cancel
                        } else {
                            R.string.cancel_ride_retry_no_rides
                        }
                        viewModel.viewModelScope.launch {
                            // Set inside a viewModelScope coroutine, which runs on the main
                            // dispatcher where LiveData.value may be set.
                            viewModel.stateLiveData.value = MessageInfo(message)
                        }
                    }
                } else {
                    if (RideStatusUtil.isActiveStatus(rideStatusCode)) {
                        viewModel.viewModelScope.launch {
                            viewModel.stateLiveData.value = Reset
                        }
                        // The ride is launched as an e-hail ride (false) with no summary.
                        viewModel.launchActiveRide(currentRideId, false, null)
                    } else {
                        // This branch only posts Reset; no summaries are loaded here.
                        if (viewModel.rideSummaryRepository.shouldLoadActiveRidesToCheckUpcoming(currentRideId)) {
                            viewModel.viewModelScope.launch {
                                viewModel.stateLiveData.value = Reset
                            }
                        }
                    }
                }
            }
        }
    }
}
