package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so any subset of keys can be decoded. The generated adapter
 * falls back to the defaults constructor when keys are missing.
 */
@JsonClass(generateAdapter = true)
data class RideStatus (

    @Json(name = "ride_status_code")
    var rideStatusCode: String? = null,

    @Json(name = "review_reason")
    var reviewReason: String? = null,

    @Json(name = "cancel_code")
    var cancelCode: String? = null,

    @Json(name = "esigned")
    var isEsigned: Boolean? = null,

    @Json(name = "rapid_metered")
    var isRapidMetered: Boolean? = null,

    @Json(name = "provider_canceled")
    var isProviderCanceled: Boolean? = null,

    @Json(name = "latitude")
    var latitude: Double? = null,

    @Json(name = "longitude")
    var longitude: Double? = null,

    @Json(name = "bounce_payment_status")
    var bouncePaymentStatus: String? = null,

    @Json(name = "bounce_payment_message")
    var bouncePaymentMsg: String? = null,

    @Json(name = "tip_amount")
    var tipAmount: String? = null,

    @Json(name = "tip_type")
    var tipType: String? = null,

    @Json(name = "driver_available")
    var isDriverAvailable: Boolean? = null,

    @Json(name = "driver_not_available_message")
    var driverNotAvailMsg: String? = null,

    @Json(name = "status_code_changed_at")
    var statusCodeChangedAt: String? = null,

    @Json(name = "is_payment_method_change_allowed")
    var isPaymentMethodChangeAllowed: Boolean? = null,

    @Json(name = "is_dropoff_change_allowed")
    var isDropoffChangeAllowed: Boolean? = null,

    @Json(name = "eta")
    var eta: Double? = null
)

// Matches the raw status code against the enum names, ignoring case.
fun RideStatus.getRideStatusCode(): RideStatusCode {
    /**
     * The scan runs in declaration order, and the first name that matches case-insensitively wins.
     */
    for (code in RideStatusCode.values()) {
        if (code.name.equals(rideStatusCode, ignoreCase = true)) {
            return code
        }
    }
    /**
     * This is also the result when rideStatusCode is null, since equals with a null argument
     * returns false.
     */
    return RideStatusCode.UNKNOWN
}
