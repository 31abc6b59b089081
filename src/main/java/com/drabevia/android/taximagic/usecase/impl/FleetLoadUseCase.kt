/*
 * Loads the fleets offered for the booking's current pickup, drop-off, service type, payment
 * method and pickup time, stores them in FleetState and clears the selected fleet unless it is
 * still offered and bookable. Failures come back through toServerError with FleetState left
 * unchanged.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.BookingRepository

class FleetLoadUseCase {
  private val bookingRepository: BookingRepository = AppDependencies.bookingRepository

  suspend fun loadFleets(): RequestResult<out Any?> {
    // Read before the request so the check compares against the selection made at call time.
    val currentFleetId = FleetState.getCurrentFleet()?.id
    val pickupJson = BookingLocationJson()
      .from(bookingRepository.pickupLocation).apply {
        bookingRepository.pickupLocation?.let {
          latitude = it.bookingLat
          longitude = it.bookingLon
        }
      }
    val dropOffJson = bookingRepository.dropOffLocation?.let {
      BookingLocationJson().from(bookingRepository.dropOffLocation)
    }
    // Milliseconds to whole seconds, e.g. 90500 becomes 90; null when no pickup time is set.
    val pickupTime = bookingRepository.pickupTime?.timeInMillis?.div(1000)
    // serviceTypeValue and paymentMethod must be set, or !! throws.
    return AppDependencies.networkApi.fetchFleets(
      bookingRepository.serviceTypeValue!!,
      bookingRepository.paymentMethod!!.id,
      pickupJson,
      dropOffJson,
      pickupTime,
    ).let { result ->
      if (result is RequestResult.Success) {
        // A null body skips every FleetState update but still returns Success(null).
        result.data?.let { fleets ->
          FleetState.updateFleets(fleets)
          // Drop the selected fleet when it is no longer offered or not bookable
          currentFleetId?.let { id ->
            fleets
              .find { it.id == id }
              ?.let {
                if (!it.isBookable) {
                  FleetState.setCurrentFleet(null)
                }
              }
              ?: run {
                FleetState.setCurrentFleet(null)
              }
          } ?: run {
            FleetState.setCurrentFleet(null)
          }
        }
        RequestResult.Success(result.data)
      } else {
        result.toServerError()
      }
    }
  }
}
