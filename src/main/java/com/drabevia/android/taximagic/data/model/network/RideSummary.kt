/*
 * Holds one ride's summary from the network: pickup and dropoff, billing, driver, vehicle and
 * status code, with JSON keys set through Moshi @Json names. RideSummaryJsonAdapter fills it.
 * isPaymentFailed derives a flag from billState, and isRideInProgress derives one from rideId plus
 * the status code. update refreshes a held instance in place from a newer copy of the same ride.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class RideSummary : Serializable {
    @Json(name = "pickup_time")
    var pickupTime: String? = null

    @Json(name = "pickup_time_utc")
    var pickupTimeUtc: String? = null

    @Json(name = "pickup_location")
    var pickupLocation: String? = null

    @Json(name = "pickup_latitude")
    var pickupLatitude: Double? = 0.0

    @Json(name = "pickup_longitude")
    var pickupLongitude: Double? = 0.0

    @Json(name = "dropoff_time")
    var dropoffTime: String? = null

    @Json(name = "dropoff_location")
    var dropoffLocation: String? = null

    @Json(name = "dropoff_latitude")
    var dropoffLatitude: Double? = 0.0

    @Json(name = "dropoff_longitude")
    var dropoffLongitude: Double? = 0.0

    var rating: Int = 0

    @Json(name = "ride_id")
    var rideId: Int = 0

    var total: Double? = null

    @Json(name = "bill_state")
    var billState: String? = null

    @Json(name = "bill_state_message")
    var billStateMessage: String? = null

    @Json(name = "confirmation_number")
    var confirmationNumber: String? = null

    @Json(name = "ride_status_code")
    var rideStatusCode: String? = null

    @Json(name = "driver_name")
    var driverName: String? = null

    @Json(name = "vehicle_number")
    var vehicleNumber: String? = null

    @Json(name = "service_type")
    var serviceType: String? = null

    @Json(name = "streethail")
    var isStreethail: Boolean = false

    @Json(name = "cancel_fee_amount")
    var cancelFeeAmount: Double? = null

    @Json(name = "profile_id")
    var profileId: Int? = null

    var copay: Double? = null

    var rideType: String? = null

    /**
     * The match ignores case, so "failed" also counts, and a null billState gives false.
     */
    val isPaymentFailed: Boolean
        get() = "FAILED".equals(billState, ignoreCase = true)

    val isRideInProgress: Boolean
        get() {
            val rideStatus = rideStatusCode?.let { RideStatusCode.getByValue(it) }
            // A rideId of 0 or below, or a code the lookup can't map, counts as not in progress.
            // Otherwise the ride is in progress only while its status is not terminal. Example:
            // rideId 0 gives false whatever the code.
            return if (rideId <= 0 || rideStatus == null) {
                false
            } else RideStatusUtil.isTerminal(rideStatus).not()
        }

    fun update(updatedItem: RideSummary) {
        // Only a summary with the same rideId is merged, and any other leaves this object
        // unchanged. Matching fields are copied even when the incoming value is null.
        if (updatedItem.rideId != rideId) {
            return
        }

        pickupTime = updatedItem.pickupTime
        pickupTimeUtc = updatedItem.pickupTimeUtc
        pickupLocation = updatedItem.pickupLocation
        pickupLatitude = updatedItem.pickupLatitude
        pickupLongitude = updatedItem.pickupLongitude

        dropoffTime = updatedItem.dropoffTime
        dropoffLocation = updatedItem.dropoffLocation
        dropoffLatitude = updatedItem.dropoffLatitude
        dropoffLongitude = updatedItem.dropoffLongitude
        dropoffLongitude = updatedItem.dropoffLongitude

        rating = updatedItem.rating

        total = updatedItem.total
        billState = updatedItem.billState
        billStateMessage = updatedItem.billStateMessage
        confirmationNumber = updatedItem.confirmationNumber
        rideStatusCode = updatedItem.rideStatusCode
        driverName = updatedItem.driverName
        vehicleNumber = updatedItem.vehicleNumber
        serviceType = updatedItem.serviceType
        isStreethail = updatedItem.isStreethail
        cancelFeeAmount = updatedItem.cancelFeeAmount
        profileId = updatedItem.profileId
        copay = updatedItem.copay
        rideType = updatedItem.rideType
    }
}
