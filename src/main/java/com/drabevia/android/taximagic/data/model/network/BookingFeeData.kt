/*
 * Holds a booking fee, its waived flag and two descriptions as mutable properties with defaults,
 * mapped to snake_case JSON names through field-level @Json annotations, with equals and hashCode
 * computed from all four properties.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * Codegen pairs this class with BookingFeeDataJsonAdapter, which creates it with the no-argument
 * constructor and then assigns properties.
 */
@JsonClass(generateAdapter = true)
class BookingFeeData {
    @field:Json(name = "booking_fee")
    var bookingFee: Double = 0.0

    @field:Json(name = "booking_fee_waived")
    var bookingFeeWaived: Boolean = false

    @field:Json(name = "description")
    var bookingFeeDescription: String? = null

    @field:Json(name = "short_description")
    var bookingFeeShortDescription: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && BookingFeeData::class.java == other.javaClass) {
            other as BookingFeeData
            // Double.compare instead of == makes NaN equal to NaN and 0.0 differ from -0.0, which
            // matches how the boxed Double hashes inside Objects.hash.
            if (java.lang.Double.compare(other.bookingFee, bookingFee) == 0 && bookingFeeWaived == other.bookingFeeWaived
                    && bookingFeeDescription == other.bookingFeeDescription
                    && bookingFeeShortDescription == other.bookingFeeShortDescription) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int =
        Objects.hash(bookingFee, bookingFeeWaived, bookingFeeDescription, bookingFeeShortDescription)
}
