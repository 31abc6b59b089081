/*
 * Wraps one ride record parsed from JSON by a generated Moshi adapter, with helpers that read its
 * loosely typed string and status fields as booleans. Each helper treats a missing value as false
 * rather than failing.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * With the generated adapter, a key absent from the JSON keeps the Kotlin default shown here, so a
 * missing ride_id leaves rideId at 0.
 */
@JsonClass(generateAdapter = true)
data class ActiveRide(
    @Json(name = "ride_id") var rideId: Int = 0,
    var pickup: String? = null,
    @Json(name = "pickup_description")  var pickupDescription: String? = null,
    @Json(name = "pickup_longitude") var pickupLongitude: Double = 0.toDouble(),
    @Json(name = "pickup_latitude") var pickupLatitude: Double = 0.toDouble(),
    var dropoff: String? = null,
    @Json(name = "dropoff_longitude") var dropOffLongitude: Double = 0.toDouble(),
    @Json(name = "dropoff_latitude") var dropOffLatitude: Double = 0.toDouble(),
    @Json(name = "dropoff_description") var dropOffDescription: String? = null,
    @Json(name = "pickup_time") var pickupTime: String? = null,
    @Json(name = "payment_type") var paymentType: String? = null,
    @Json(name = "payment_method_id") var paymentMethodId: Int? = null,
    var copay: Double? = null,
    @Json(name = "ride_vehicle") var rideVehicle: RideVehicle? = null,
    @Json(name = "ride_status") var rideStatus: RideStatus? = null,
    @Json(name = "is_asynchronous_bounce") var isAsyncBounce: Boolean? = null,
    @Json(name = "pair_status") var pairStatus: String? = null,  //  "p" when paired, "c" when confirmed
    @Json(name = "pair_request_id") var pairRequestId: Int = 0,
    @Json(name = "fare_estimate") var fareEstimate: FareEstimate? = null,
    @Json(name = "streethail") var isStreetHail: Boolean = false,
    var alert: Alert? = null,
    @Json(name = "specific_change") var specificChange: String? = null
)
{

    fun isValid(): Boolean
    {
        // A rideId of 0 is treated as no ride, which is also the value a payload without ride_id
        // produces.
        return 0 != rideId
    }

    fun pairConfirmed(): Boolean {

        // Matching ignores case, so "C" counts as confirmed; a null pairStatus gives false.
        return   pairStatus?.lowercase(Locale.ROOT) == "c"
    }

    fun isPaired(): Boolean
    {
        return pairStatus?.lowercase(Locale.ROOT) == "p"
    }

    fun isMasterCardPayment(): Boolean {

        // Substring match ignoring case, so a value such as "MasterCard Debit" also counts; a null
        // paymentType gives false.
        return paymentType?.lowercase(Locale.ROOT)?.contains("MASTERCARD".lowercase(Locale.ROOT)) ?: false
    }


    fun isCorporatePayment(): Boolean {

        return paymentType?.lowercase(Locale.ROOT)?.contains("corporate".lowercase()) ?: false
    }


    fun isRideInProgress(): Boolean {
        // A null status, a null code or a null lookup result leaves code null, which makes the
        // ride not in progress.
        val code = rideStatus?.rideStatusCode?.let {
            RideStatusCode.getByValue(it) }
        // The ride also needs a nonzero rideId, so a parsed status alone never counts as in
        // progress.
        return isValid() && code != null && !RideStatusUtil.isTerminal(code)
    }

}
