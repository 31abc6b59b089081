/*
 * Polls the active ride by alternating with the recheck class: each fetch stores the ride through
 * the repository and, while the status is not terminal, schedules a recheck that later fetches
 * again. The view model's rideUpdateJob is the shared handle for the scheduled recheck.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Fetches the active ride for [rideId] and saves it. While the ride status is not terminal,
 * replaces the view model's pending update job with a delayed [ActiveRideRecheckCoroutine].
 */
class ActiveRideFetchCoroutine(
    private val rideId: Int,
    private val viewModel: InStreethailRideViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Any non-success result, or a success with null data, schedules nothing, and that ends
        // the polling.
        when (val result = GetActiveRideUseCase(rideId).getActiveRide() as RequestResult<ActiveRide>) {
            is RequestResult.Success -> {
                val ride = result.data
                if (ride != null) {
                    Logger2.info(
                        "InStreethailRideViewModel",
                        "active ride received: status: ${ride.rideStatus?.getRideStatusCode()} rideId: ${ride.rideId}"
                    )
                    ride.rideStatus?.let { status ->
                        status.getRideStatusCode()?.let { viewModel.metricsRecorder.onRideStatusReceived(it) }
                    }
                    viewModel.streethailRepository.handleRideUpdate(ride)
                    val rideStatusCode = ride.rideStatus?.getRideStatusCode()
                    // A missing status or code counts as non-terminal, because null != true, so
                    // polling continues.
                    if (rideStatusCode?.let { RideStatusUtil.isTerminal(it) } != true) {
                        // Cancelling first leaves a single scheduled recheck in rideUpdateJob.
                        viewModel.rideUpdateJob?.cancel()
                        // The job runs in viewModelScope on Dispatchers.IO, so it is cancelled
                        // when the view model is cleared.
                        viewModel.rideUpdateJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                            ActiveRideRecheckCoroutine(viewModel)(this)
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
