/*
 * Repeats the last booking. It reads the first stored BookingRequest from Realm, builds a
 * BookRideUseCase from its fields and books again. The result is cut down to a BookingResponseBody
 * that holds only the new ride id, or to a ServerError carrying the booking's message.
 */
package com.drabevia.android.taximagic.usecase.impl

import nn.BookingRequest
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.from
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.util.RealmHelper
import logging.Logger2

class RebookRideUseCase {

    suspend fun rebookRide(): RequestResult<BookingResponseBody> {
        var bookingRequest: BookingRequest? = null

        val realm = RealmHelper.realm
        val bookingRequestToCopy = realm.where(BookingRequest::class.java).findFirst()
        if (bookingRequestToCopy != null) {
            // copyFromRealm makes an unmanaged copy, so its fields can still be read after the
            // realm is closed below.
            bookingRequest = realm.copyFromRealm(bookingRequestToCopy)
        }
        realm.close()

        if (bookingRequest == null) {
            Logger2.d(TAG, "rebook failed, no last booked data found")
            return RequestResult.ServerError()
        }

        Logger2.d(TAG, "rebook started")
        // A stored request with no pickup throws here.
        val pickUp = bookingRequest.pickUp!!

        // Arguments are matched by position, so the two nulls and the converted pickup and
        // drop-off must keep this order to line up with BookRideUseCase's parameters.
        val bookingRequestRes = BookRideUseCase(
                bookingRequest.carType,
                bookingRequest.providerName,
                bookingRequest.paymentMethodId,
                bookingRequest.numberOfPassengers,
                BookingLocationJson().from(pickUp),
                bookingRequest.dropOff?.let { dropOff -> BookingLocationJson().from(dropOff) },
                null,
                bookingRequest.specialInstructions,
                bookingRequest.payPalDeviceData,
                bookingRequest.toAirport,
                bookingRequest.metadataMap,
                null,
                bookingRequest.secondaryPaymentMethodId,
                bookingRequest.estimateId,
                bookingRequest.profileId)
                .bookRide()
        val rideId = bookingRequestRes.data?.id
        var bookingResponse: BookingResponseBody
        // Only a ride id in the response data counts as success, whatever the result type. A
        // result with no id is reported as a failure with the booking's message.
        if (rideId != null) {
            Logger2.d(TAG, "rebook success, rideId: " + rideId)
            bookingResponse = BookingResponseBody(rideId)
            return RequestResult.Success(bookingResponse)
        } else {
            Logger2.d(TAG, "rebook failed, errorMessage: " + bookingRequestRes.message)
            return RequestResult.ServerError(bookingRequestRes.message)
        }

    }

    companion object {
        private const val TAG = "RebookRideUseCase"
    }
}
