/*
 * Turns each non-null active-ride message from a flow into an error effect on the active ride view
 * model. This happens only when ride status handling is supported and the message's status code
 * matches the status of the ride currently held. Any other message is only logged.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.repository.EhailRideRepository
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import app.booking.ui.TaxiEffect

class ActiveRideMessageCollector(private val activeRideViewModel: ActiveRideViewModel) :
    FlowCollector<EhailRideRepository.ActiveRideMessage?> {

    override suspend fun emit(value: EhailRideRepository.ActiveRideMessage?) {
        value ?: return
        Logger2.log(
            "ActiveRideViewModel",
            "activeRideMessageFlow message: ${value.message}, rideStatusCode: ${value.rideStatusCode}"
        )
        val isRideStatusSupported = activeRideViewModel.isRideStatusSupported
        // Both checks must pass. A missing active ride, status or status code makes the safe-call
        // chain null, and null compares unequal to true, so the message is dropped.
        if (isRideStatusSupported &&
            activeRideViewModel.getActiveRide()?.rideStatus?.rideStatusCode?.isTheSameRideStatus(
                value.rideStatusCode
            ) == true
        ) {
            // The status code is recorded on the view model before the error effect is posted.
            activeRideViewModel.setActiveRideMessageStatusCode(value.rideStatusCode)
            activeRideViewModel.postUiEvent(TaxiEffect.ShowError(value.message))
        }
    }
}
