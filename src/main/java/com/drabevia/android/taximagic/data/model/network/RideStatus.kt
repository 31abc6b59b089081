/*
 * Holds one ride-status reply from the server, decoded by Moshi into nullable mutable fields. The
 * member functions read raw string codes and turn them into yes/no checks, a map position, a tips
 * object and an enum value. Payment-status checks ignore letter case, while the cancel and review
 * checks match exactly. getTips hands parsed values to the shared tips repository, and the
 * extension function maps the raw status code onto RideStatusCode.
 */
package com.drabevia.android.taximagic.data.model.network

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.util.CancelStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter applies these defaults when a key is absent from the JSON, but an
 * explicit JSON null still stores null.
 */
@JsonClass(generateAdapter = true)
data class RideStatus(

        @Json(name = "ride_status_code")
        var rideStatusCode: String? = null,

        @Json(name = "review_reason")
        var reviewReason: String? = null,

        @Json(name = "cancel_code")
        var cancelCode: String? = null,

        @Json(name = "esigned")
        var isEsigned: Boolean? = false,

        @Json(name = "rapid_metered")
        var isRapidMetered: Boolean? = false,

        @Json(name = "provider_canceled")
        var isProviderCanceled: Boolean? = false,

        @Json(name = "latitude")
        var latitude: Double? = 0.0,

        @Json(name = "longitude")
        var longitude: Double? = 0.0,

        @Json(name = "bounce_payment_status")
        var bouncePaymentStatus: String? = null,

        @Json(name = "bounce_payment_message")
        var bouncePaymentMsg: String? = null,

        @Json(name = "tip_amount")
        var tipAmount: String? = null,

        @Json(name = "tip_type")
        var tipType: String? = null,

        @Json(name = "driver_available")
        var isDriverAvailable: Boolean? = false,

        @Json(name = "driver_not_available_message")
        var driverNotAvailMsg: String? = null,

        @Json(name = "status_code_changed_at")
        var statusCodeChangedAt: String? = null,

        @Json(name = "is_payment_method_change_allowed")
        var isPaymentMethodChangeAllowed: Boolean? = false,

        @Json(name = "is_dropoff_change_allowed")
        var isDropoffChangeAllowed: Boolean? = false,

        @Json(name = "eta")
        var eta: Double? = null
) {
    // A missing coordinate becomes 0.0, so a reply with no position yields (0.0, 0.0) rather than
    // throwing.
    fun getLatLng() = LatLng(latitude ?: 0.0, longitude ?: 0.0)

    // A null status gives false, and "SUCCESS" counts the same as "success".
    fun isPaymentSuccess() = "success".equals(bouncePaymentStatus, ignoreCase = true)

    // Unlike the payment checks, this match is case-sensitive and must be exact.
    fun isDropoffChangeFailed(): Boolean = "dropoff_restriction" == cancelCode

    fun isPaymentFailure() = "failure".equals(bouncePaymentStatus, ignoreCase = true)

    fun isRiderCancel() = "rider_cancel" == cancelCode

    fun isDuplicateRide() = "duplicate_ride" == reviewReason

    fun isStreethailCancel() = CancelStatusCode.PAIRING_FAILED.toString() == cancelCode

    fun isPaymentProcessing() = "in_progress".equals(bouncePaymentStatus, ignoreCase = true)

    /**
     * Returns [Tips] after parsing the amount [String] to [Int], or null if amount or type is missing.
     */
    fun getTips(): Tips? {
        // Copying the mutable properties into locals lets the null check smart-cast them.
        val tipsValue = tipAmount
        val tipsType = tipType
        return if (!tipsValue.isNullOrEmpty() && !tipsType.isNullOrEmpty()) {
            // The amount is truncated: "12.75" becomes 12.75f and then 12. Non-numeric text throws
            // NumberFormatException.
            AppDependencies.tipsRepository.createTips(tipsValue.toFloat().toInt(), tipsType)
        } else null
    }

}

// Matches the raw status code against the enum names, ignoring case.
fun RideStatus.getRideStatusCode(): RideStatusCode {
    // A code that differs only in letter case still matches its constant.
    for (code in RideStatusCode.values()) {
        if (code.name.equals(rideStatusCode, ignoreCase = true)) {
            return code
        }
    }
    // This covers both a null code and a code with no matching constant.
    return RideStatusCode.UNKNOWN
}
