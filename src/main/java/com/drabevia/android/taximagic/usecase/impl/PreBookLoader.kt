/*
 * Builds a pre-booking request from the booking repository's pickup, drop-off and service type,
 * sends it, and turns the reply into one list of zone messages. The airport selection cache is
 * cleared before the call. From the reply, the pickup and drop-off airports are stored in the
 * cache, and non-empty IATA codes are written back onto the repository's locations. Any result
 * that is not a success comes back as a server error with the same title, message and code.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.PreBookAirport
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.network.ZoneMessageWrapper
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.AirportSelectionCache

class PreBookLoader {

    private val bookingRepository = AppDependencies.bookingRepository

    suspend fun loadPreBook(): RequestResult<ArrayList<ZoneMessageWrapper>> {
        // Clearing first means airports from an earlier call do not stay in the cache when this
        // reply has no airport for a leg.
        AirportSelectionCache.clearSelectedAirports()

        val bookingLocationPickup = BookingLocationJson().from(bookingRepository.pickupLocation)
        // override lat and lon with booking.[lat/lon] if the pickup location exists.
        bookingRepository.pickupLocation?.apply {
            bookingLocationPickup.latitude = this.bookingLat
            bookingLocationPickup.longitude = this.bookingLon
        }

        val body = PreBookBody().apply {
            pickupLocation = bookingLocationPickup
            // A missing drop-off is sent as null rather than as an empty location.
            dropoffLocation = if (bookingRepository.dropOffLocation != null)
                BookingLocationJson().from(bookingRepository.dropOffLocation) else null
            serviceType = bookingRepository.serviceTypeValue
        }

        return when (val result = AppDependencies.networkApi.preBookRide(body)) {
            is RequestResult.Success -> {
                // Messages are collected pickup first, then drop-off. A reply with no data or no
                // legs still gives a success with an empty list.
                val messages = arrayListOf<ZoneMessageWrapper>()
                result.data?.run {
                    pickup?.run {
                        // store the airport in the cache and copy its IATA code to the location
                        airport?.run {
                            AirportSelectionCache.setPickupAirport(
                                PreBookAirport(
                                    iataCode,
                                    name,
                                    pickups?.filterNotNull(),
                                    points?.filterNotNull()
                                )
                            )
                            // A null or empty code leaves the location's existing IATA code
                            // unchanged.
                            if (!iataCode.isNullOrEmpty()) {
                                bookingRepository.pickupLocation?.iataCode = iataCode
                            }
                        }
                        // Zone messages are collected even when the leg has no airport.
                        this.zoneMessages?.run {
                            messages.addAll(this)
                        }
                    }
                    dropoff?.run {
                        airport?.run {
                            // Same as the pickup leg, but it uses the airport's dropoffs list
                            // instead of its pickups.
                            AirportSelectionCache.setDropoffAirport(
                                PreBookAirport(
                                    iataCode,
                                    name,
                                    dropoffs?.filterNotNull(),
                                    points?.filterNotNull()
                                )
                            )
                            if (!iataCode.isNullOrEmpty()) {
                                bookingRepository.dropOffLocation?.iataCode = iataCode
                            }
                        }
                        this.zoneMessages?.run {
                            messages.addAll(this)
                        }
                    }
                }
                RequestResult.Success(messages)
            }
            else -> RequestResult.ServerError(result.title, result.message, result.code)
        }
    }
}
