/*
 * Holds a rider's subsidy counters as parsed by a Moshi generated adapter, which maps the
 * snake_case JSON keys onto these properties.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for a rider's own subsidy.
 */
@JsonClass(generateAdapter = true)
class UserSubsidy {

    @Json(name = "amount_remaining")
    var amountRemaining = 0

    var copay = 0

    @Json(name = "rides_taken")
    var ridesTaken = 0

    /**
     * Defaults to -1 rather than 0 when the key is missing, so an absent value stays
     * distinguishable from a reported zero.
     */
    @Json(name = "rides_remaining")
    var ridesRemaining = -1

    @Json(name = "max_subsidy_amount_per_ride")
    var maxSubsidyAmountPerRide = 0

    override fun toString(): String

    = "UserSubsidy{" +
            "amountRemaining=" + amountRemaining +
            ", copay=" + copay +
            ", ridesTaken=" + ridesTaken +
            ", ridesRemaining=" + ridesRemaining +
            ", maxSubsidyAmountPerRide=" + maxSubsidyAmountPerRide +
            '}'

}
