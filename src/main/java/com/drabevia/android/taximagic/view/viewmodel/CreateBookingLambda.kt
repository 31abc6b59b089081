/*
 * Rebooks a ride from the details saved in lastBookedData, swapping in the given pickup and
 * optional dropoff locations. On success it records the new ride as pending and then requests it
 * as the active ride; on any other result it suggests a rebook instead.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.CurrencyFormatter
import com.drabevia.android.taximagic.usecase.impl.BookRideUseCase

suspend internal fun ActiveRideViewModel.createBookingLambda(
    pickupLocationJson: BookingLocationJson,
    dropoffLocationJson: BookingLocationJson?,
    pickupTitle: String,
    dropoffTitle: String
) {
    // lastBookedData must be set before this runs, because the !! throws a NullPointerException
    // when it is null.
    val bookedData = lastBookedData!!

    // The two null arguments are passed positionally, and a missing
    // CurrencyFormatter.rebookFareEstimateId is sent as 0.
    val bookRideUseCase = BookRideUseCase(
        bookedData.carType,
        bookedData.providerId,
        bookedData.paymentMethodId,
        bookedData.numberOfPassengers,
        pickupLocationJson,
        dropoffLocationJson,
        null,
        bookedData.specialInstructions,
        bookedData.payPalDeviceData,
        bookedData.isToAirport,
        bookedData.metadataMap,
        null,
        bookedData.secondaryPaymentMethodId,
        CurrencyFormatter.rebookFareEstimateId ?: 0,
        bookedData.profileId
    )

    when (val requestResult = bookRideUseCase.bookRide()) {
        is RequestResult.Success -> {
            // A Success that carries null data does nothing: no pending ride is posted, no active
            // ride is requested and no rebook is suggested.
            requestResult.data?.let {
                val id = it.id
                val pickupLocation = LatLng(pickupLocationJson.latitude, pickupLocationJson.longitude)
                val dropoffLocation = dropoffLocationJson?.let {
                    LatLng(dropoffLocationJson.latitude, dropoffLocationJson.longitude)
                }

                // The same booking id is used both to post the pending ride and to request the
                // active ride, and the pending ride is posted first.
                ehailRideRepository.postPendingRide(id, pickupLocation, pickupTitle, dropoffLocation, dropoffTitle)

                requestActiveRide(id)
            }
        }
        else -> {
            // Every non-Success result, whatever its kind, ends up here.
            suggestRebook()
        }
    }
}
