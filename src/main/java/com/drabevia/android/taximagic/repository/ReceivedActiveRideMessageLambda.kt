/*
 * Builds an ActiveRideMessage from the given text and the status code of the emitter's current
 * ride, then emits it on the emitter's activeRideMessageFlow.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import logging.Logger2

/**
 * Publishes a received active-ride message together with the current ride status code.
 */
internal class ReceivedActiveRideMessageLambda(
        private val message: String,
        private val emitter: EhailRideRepository
) {


  suspend operator fun invoke() {
    val activeRide = emitter.getActiveRide()
    // Falls back to "UNKNOWN" when there is no ride, no status, or no code.
    val msg = EhailRideRepository.ActiveRideMessage(message, activeRide?.rideStatus?.getRideStatusCode()?.toString() ?: "UNKNOWN")
    Logger2.debug("EhailRideRepository", "receivedActiveRideMessage: $msg")
    emitter.activeRideMessageFlow.emit(msg)
  }

}
