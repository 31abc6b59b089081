/*
 * Builds a booking request from the constructor's ride details, sends it with the network API and,
 * on success, records the ride in the booking, e-hail and ride-summary repositories and in
 * metrics. If the request fails while the device is offline, it waits for a connection and then
 * fetches active rides, treating a first active ride that is not a streethail as the booking
 * having gone through. A failure while a network is present is reported to metrics and returned
 * unchanged.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.data.model.network.BookingBody
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2
import com.drabevia.android.taximagic.util.ConnectivityUtils.isNetworkAvailable
import java.util.Calendar

class BookRideUseCase(
    private var serviceType: String,
    private var providerId: String,
    private var paymentMethodId: Int,
    private val numberOfPassengers: Int = 1,
    private val pickupLocation: BookingLocationJson,
    private val dropoffLocation: BookingLocationJson? = null,
    private val pickupTimeCalendar: Calendar? = null,
    private val specialInstructions: String? = null,
    private val deviceData: String?,
    private val isToAirport: Boolean = false,
    private val metadata:  Map<String,String?>?,
    private val marketingChannel: String?,
    private val secondaryPaymentMethodId : Int,
    private var estimateId: Long,
    private var profileId: Int?
) {
    private val networkApi = AppDependencies.networkApi
    private val bookingRepository = AppDependencies.bookingRepository
    private val ehailRideRepository = AppDependencies.ehailRideRepository

    private val rideSummaryRepository by lazy { AppDependencies.rideSummaryRepository }
    private val roktController by lazy { AppDependencies.roktController }
    private val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    suspend fun bookRide(): RequestResult<BookingResponseBody> {

        val bookingBody = BookingBody()
        bookingBody.serviceType = serviceType
        bookingBody.providerId = providerId
        bookingBody.paymentMethodId = paymentMethodId
        bookingBody.numberOfPassengers = numberOfPassengers
        bookingBody.pickupLocation = pickupLocation
        if (dropoffLocation != null) {
            bookingBody.dropoffLocation = dropoffLocation
        }
        if (pickupTimeCalendar != null)
            // Milliseconds become whole seconds by integer division, e.g. 90500 becomes 90;
            // without a calendar pickupTime stays unset.
            bookingBody.pickupTime = pickupTimeCalendar.timeInMillis / 1000
        bookingBody.specialInstructions = specialInstructions
        bookingBody.deviceData = deviceData
        bookingBody.isToAirport = isToAirport
        // Entries with null values are dropped, e.g. {"a" to "1", "b" to null} becomes {"a" to
        // "1"}; a null map stays null.
        bookingBody.metadata = metadata?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
        bookingBody.marketingChannel = marketingChannel
        bookingBody.profileId = profileId
        // Zero or negative ids count as absent here and for the estimate below, so those fields
        // are left off the body.
        if (secondaryPaymentMethodId > 0){
            bookingBody.secondaryPaymentMethodId = secondaryPaymentMethodId
        }
        if (estimateId>0) {
            bookingBody.estimateId = estimateId
        }

        //Send the server our Booking
        val requestResult = networkApi.confirmBooking(bookingBody)

        if (requestResult is RequestResult.Success) {
            val rideId = (requestResult.data as BookingResponseBody).id
            recordBookedRide(rideId, bookingBody)
            return requestResult
        }
        //In this case we try to avoid the error while we can
        else {

            //If the phone is offline, wait for a connection; otherwise the booking really failed
            if(!isNetworkAvailable(TaxiMagicApplication.application)){
                // The active-ride check below runs only after awaitConnection returns, so the
                // failure may have come from a lost connection rather than a rejected booking.
                CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, "BookRideUseCase")
            }
            else {
                metricsRecorder.onBookingError(requestResult.message)
                return requestResult
            }

            //let's check if it was a booking failing after all (dup)
            val result = networkApi.fetchActiveRides()
            val activesummary: RideSummary? = result.data?.active?.firstOrNull()
            Logger2.d(TAG, "received active ride summary: $activesummary")
            // isStreethail is compared with true, so a null flag counts as not a streethail; no
            // active ride, or only a streethail, returns the original failure.
            if (activesummary == null || activesummary.isStreethail == true) {
                metricsRecorder.onBookingError(requestResult.message)
                return requestResult
            }
            val rideId = activesummary.rideId
            recordBookedRide(rideId, bookingBody)
            // The recovered ride id is wrapped as a normal success, so callers handle it like a
            // direct booking.
            return RequestResult.Success(BookingResponseBody(activesummary.rideId))
        }
    }

    /**
     * The payment method, pickup-window flag and business-profile flag are read from
     * bookingRepository before its pickupTime is cleared.
     */
    private suspend fun recordBookedRide(rideId: Int, bookingBody: BookingBody) {
        val paymentMethod = bookingRepository.paymentMethod
        val paymentMethodType = paymentMethod?.type
        val pickupTimeSet = bookingRepository.isPickupTimeWithinWindow

        bookingRepository.pickupTime = null

        if ("cash" == paymentMethodType) {
            AppDependencies.rideSummaryRepository.updateCashRideStatus(AppDependencies.prefs)
        }

        // bookRide always sets serviceType from a non-null parameter, so the assertion holds; a
        // null isToAirport is recorded as false.
        metricsRecorder.recordBooking(bookingBody.serviceType!!,
             bookingBody.isToAirport ?: false, pickupTimeSet, paymentMethodType,
             bookingRepository.isBusinessProfileSelected, rideId)


        //If the booking is not for now, clean up any booking data stored from previous visits to ride details screen
        if (!pickupTimeSet) {
            // With the flag false, the stored drop-off is cleared and the e-hail booking is marked
            // finished, and no active ride summary is set.
            bookingRepository.dropOffLocation = null
            ehailRideRepository.markBookingFinished()
        } else {
            // Need to work out if user selected a corp pay. If so, apply to rokt
            val isUserCorp: Boolean = bookingRepository.isBusinessProfileSelected
            roktController.selectPaymentMethod(bookingRepository.paymentMethod, isUserCorp)
            //We assume that we don't have an active ride for any other reason than ride booked now
            val summary = RideSummary()
            // A summary holding only the ride id is stored as the active ride while
            // finishAndRequestActiveRide is asked for that ride.
            summary.rideId = rideId
            ehailRideRepository.finishAndRequestActiveRide(rideId)
            rideSummaryRepository.setActiveRideSummary(summary)
        }
    }

    companion object {
        private const val TAG = "BookRideUseCase"
    }
}
