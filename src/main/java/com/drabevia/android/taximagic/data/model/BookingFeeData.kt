/*
 * Holds booking fee details mapped from snake_case JSON keys by Moshi, using mutable properties
 * and value-based equality.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

@JsonClass(generateAdapter = true)
class BookingFeeData {
    /*
     * The booking fee amount
     */
    @Json(name = "booking_fee")
    var bookingFee: Double = 0.0

    /*
     * Description of the fee
     */
    @Json(name = "description")
    var bookingFeeDescription: String? = null

    /*
     * Short description of the fee
     */
    @Json(name = "short_description")
    var bookingFeeShortDescription: String? = null

    /*
     * Whether or not the fee has been waived
     */
    @Json(name = "booking_fee_waived")
    var bookingFeeWaived: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match is required, so an instance of a subclass never equals a
        // BookingFeeData.
        if (other == null || BookingFeeData::class.java != other.javaClass) {
            return false
        }
        val that = other as BookingFeeData
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches how
        // the boxed Double in hashCode behaves.
        return bookingFee.compareTo(that.bookingFee) == 0
                && bookingFeeWaived == that.bookingFeeWaived
                && bookingFeeDescription == that.bookingFeeDescription
                && bookingFeeShortDescription == that.bookingFeeShortDescription
    }

    override fun hashCode(): Int {
        return Objects.hash(
            bookingFee,
            bookingFeeWaived,
            bookingFeeDescription,
            bookingFeeShortDescription
        )
    }
}
