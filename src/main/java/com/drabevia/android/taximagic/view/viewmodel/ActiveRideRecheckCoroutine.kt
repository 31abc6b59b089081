/*
 * Second half of the polling loop: after the delay it reads the ride the repository holds now, not
 * the one fetched earlier, and starts a new fetch for that ride's id.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits one minute and, if the stored active ride is still not terminal, fetches it again
 * with [ActiveRideFetchCoroutine].
 */
class ActiveRideRecheckCoroutine(
    private val viewModel: InStreethailRideViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        delay(60_000L)
        val ride = viewModel.streethailRepository.streetHailRideWrapperLiveData.value
        // With no stored ride nothing is launched, so polling stops.
        if (ride != null) {
            val rideStatusCode = ride.rideStatus?.getRideStatusCode()
            if (rideStatusCode?.let { RideStatusUtil.isTerminal(it) } != true) {
                val rideId = ride.rideId
                // The fetch is a child of viewModelScope, not of this recheck's job, so cancelling
                // rideUpdateJob afterwards does not stop it.
                viewModel.viewModelScope.launch {
                    ActiveRideFetchCoroutine(rideId, viewModel)(this)
                }
            }
        }
    }
}
