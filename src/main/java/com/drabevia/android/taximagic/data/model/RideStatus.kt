/*
 * Holds one ride status snapshot mapped from JSON by Moshi, and derives a tips object and three
 * yes/no cancel and review flags from its raw strings. Equality and hashing cover every stored
 * field except eta, so two snapshots that differ only in eta compare equal.
 */
package com.drabevia.android.taximagic.data.model

import android.text.TextUtils
import com.drabevia.android.taximagic.data.model.util.CancelStatusCode
import com.drabevia.android.taximagic.AppDependencies
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

@JsonClass(generateAdapter = true)
class RideStatus {
    @Json(name = "bounce_payment_message")
    var bouncePaymentMsg: String? = null

    @Json(name = "bounce_payment_status")
    var bouncePaymentStatus: String? = null

    @Json(name = "cancel_code")
    var cancelCode: String? = null

    @Json(name = "driver_not_available_message")
    var driverNotAvailMsg: String? = null

    @Json(name = "eta")
    var eta: Double? = null

    @Json(name = "driver_available")
    var isDriverAvailable = false

    @Json(name = "is_dropoff_change_allowed")
    var isDropoffChangeAllowed = false

    @Json(name = "esigned")
    var isEsigned = false

    @Json(name = "provider_canceled")
    var isProviderCanceled = false

    @Json(name = "rapid_metered")
    var isRapidMetered = false

    @Json(name = "latitude")
    var latitude = 0.0

    @Json(name = "longitude")
    var longitude = 0.0

    @Json(name = "review_reason")
    var reviewReason: String? = null
    var ride_status_code: String? = null

    @Json(name = "status_code_changed_at")
    var statusCodeChangedAt: String? = null

    @Json(name = "tip_amount")
    var tipAmount: String? = null

    @Json(name = "tip_type")
    var tipType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as RideStatus
        return isEsigned == that.isEsigned
                && isRapidMetered == that.isRapidMetered
                && isProviderCanceled == that.isProviderCanceled
                && latitude.compareTo(that.latitude) == 0
                && longitude.compareTo(that.longitude) == 0
                && isDriverAvailable == that.isDriverAvailable
                && isDropoffChangeAllowed == that.isDropoffChangeAllowed
                && ride_status_code == that.ride_status_code
                && reviewReason == that.reviewReason
                && cancelCode == that.cancelCode
                && bouncePaymentStatus == that.bouncePaymentStatus
                && bouncePaymentMsg == that.bouncePaymentMsg
                && tipAmount == that.tipAmount
                && tipType == that.tipType
                && driverNotAvailMsg == that.driverNotAvailMsg
                && statusCodeChangedAt == that.statusCodeChangedAt
    }

    val tips: Tips?
        get() {
            // Null when either string is null or empty. Otherwise the amount is parsed as a float
            // and truncated, so "12.7" passes 12. A non-numeric amount throws
            // NumberFormatException.
            return if (TextUtils.isEmpty(tipAmount) || TextUtils.isEmpty(tipType)) null
            else AppDependencies.tipsRepository.createTips(tipAmount!!.toFloat().toInt(), tipType)
        }

    /**
     * Hashes the same fields that equals compares, leaving out eta, so equal snapshots get equal
     * hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            ride_status_code,
            reviewReason,
            cancelCode,
            isEsigned,
            isRapidMetered,
            isProviderCanceled,
            latitude,
            longitude,
            bouncePaymentStatus,
            bouncePaymentMsg,
            tipAmount,
            tipType,
            isDriverAvailable,
            driverNotAvailMsg,
            statusCodeChangedAt,
            isDropoffChangeAllowed
        )
    }

    /**
     * These checks are exact, case-sensitive string matches, and a null field gives false.
     */
    val isDropoffChangeFailed: Boolean
        get() = "dropoff_restriction" == cancelCode

    val isDuplicateRide: Boolean
        get() = "duplicate_ride" == reviewReason

    val isStreethailCancel: Boolean
        get() = CancelStatusCode.PAIRING_FAILED.toString() == cancelCode
}
