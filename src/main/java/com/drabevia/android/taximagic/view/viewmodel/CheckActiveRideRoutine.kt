/*
 * Resolves the active ride for one ride id and moves the main view model to the matching screen. A
 * cached ride is reused only when its id matches; otherwise the repository requests it, and a
 * failed request shows an error only while a JWT token is held. Street-hail rides in progress go
 * to pair-and-pay with the pairing code, and other rides in progress go to the active-ride screen.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.MainViewState
import logging.Logger2

class CheckActiveRideRoutine(
    private val viewModel: MainViewModel,
    private val rideId: Int,
    private val launchChat: Boolean,
    private val pairingCode: String?
) {
    suspend fun invoke() {
        // A cached ride with a different id is ignored, and this id is requested instead.
        val activeRide = viewModel.activeRideRepository.activeRide?.takeIf { it.rideId == rideId }
            ?: when (val result = viewModel.activeRideRepository.requestActiveRide(rideId)) {
                is RequestResult.Success -> {
                    Logger2.log("MainViewModel", "Active ride received: ${result.data}")
                    result.data!!
                }
                else -> {
                    // Without a JWT token, a failed request changes no state, and the routine just
                    // stops.
                    if (viewModel.userDataRepository.hasJwtToken()) {
                        viewModel.switchToState(
                            MainViewState.LoadingFailed(
                                result.title,
                                result.message
                            )
                        )
                    }
                    return
                }
            }

        // Chat opens on arrival only when all four conditions hold, e.g. a non-street-hail ride
        // with launchChat true, chat available and status dispatched or on site.
        val showChatOnActiveRide = !activeRide.isStreetHail
                && launchChat
                && activeRide.rideVehicle?.chatAvailable == true
                && RideStatusUtil.isDispatchedOrOnSite(RideStatusCode.getByValue(activeRide.rideStatus?.rideStatusCode))

        // A ride that is not in progress leaves the state unchanged.
        if (activeRide.isRideInProgress) {
            Logger2.log(
                "MainViewModel",
                "checkAndLoadActiveRide isStreetHail: ${activeRide.isStreetHail}, showChat: $showChatOnActiveRide"
            )
            if (activeRide.isStreetHail) {
                viewModel.switchToState(
                    MainViewState.ShowPairAndPayRide(
                        rideId = rideId,
                        pairingCode = pairingCode
                    )
                )
            } else {
                viewModel.switchToState(
                    MainViewState.ShowActiveRide(
                        rideId = rideId,
                        showChatOnArrival = showChatOnActiveRide,
                        driverName = activeRide.rideVehicle?.driverName,
                        vehicleInfo = activeRide.rideVehicle?.plateColorMakeModel,
                    )
                )
            }
        }
    }
}
