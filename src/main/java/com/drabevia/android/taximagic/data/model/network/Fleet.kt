/*
 * Describes a fleet as decoded from JSON. The @Json annotations map the snake_case keys, while id,
 * bgColor and name are read under their own names. Identity rests on id alone.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Fleet {
    var id: String = ""
    var bgColor: Int = 0
    var name: String = ""

    @Json(name = "phone_number_formatted")
    var phoneNumberFormatted: String? = null

    @Json(name = "icon_link")
    var iconLink: IconLink? = null

    @Json(name = "booking_fee")
    var bookingFeeData: BookingFeeData? = null
    /**
     * Derived from bookingFeeData rather than read as its own JSON field: null when booking_fee
     * was absent or null, otherwise the bookingFee inside it.
     */
    val bookingFee: Double?
        get() = if (bookingFeeData != null) {
            bookingFeeData?.bookingFee
        } else null

    @Json(name = "dropoff_required")
    var isDropoffRequired: Boolean = false

    @Json(name = "bookable")
    var isBookable: Boolean = false

    @Json(name = "booking_messages")
    var bookingMessages: List<BookingMessageWrapper>? = null

    /**
     * Two fleets with the same id are equal even if their other fields differ, and hashCode hashes
     * only id to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Fleet
        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    @JsonClass(generateAdapter = true)
    class BookingMessageWrapper {
        @Json(name = "booking_message")
        var bookingMessage: BookingMessage? = null
    }

    @JsonClass(generateAdapter = true)
    class BookingMessage {
        @Json(name = "message")
        var message: String? = null

        @Json(name = "code")
        var code: String? = null
    }
}
