/*
 * Models the unresolved_blocks JSON list, in which each block has an id, a type name, a message
 * and an optional Blocker with ride and payment ids and an amount. All three classes have no-arg
 * constructors and mutable properties, so adapters fill them in after creation.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookingBlocks {
    @Json(name = "unresolved_blocks")
    var blocks: List<UnresolvedBlocks>? = null

    @JsonClass(generateAdapter = true)
    class UnresolvedBlocks {
        var id: Int = 0

        @Json(name = "block_type_name")
        var blockTypeName: String? = null
        var blocker: Blocker? = null

        @Json(name = "msg")
        var message: String? = null

        @JsonClass(generateAdapter = true)
        class Blocker {

            @Json(name = "ride_id")
            var rideId: Int = 0

            @Json(name = "payment_method_id")
            var paymentMethodId: Int = 0

            @Json(name = "formatted_amount")
            var formattedAmount: String? = null

        }
    }

}

/**
 * Top-level string constants that name two booking block kinds.
 */
const val BOOKING_BLOCK_PHONE_VERIFICATION = "phone_verification"
const val BOOKING_BLOCK_BILLING = "billing"
