/*
 * Mutable holder for a ride pairing record read from JSON, with snake_case keys mapped through
 * @Json. Every property starts null. The four status checks lowercase status and compare it with a
 * single letter, so they match either case.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.ActiveRideJson
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PairedRide {
    var id: Int? = null
    var code: String? = null
    var status: String? = null
    var message: String? = null

    @Json(name = "external_id")
    var externalId: String? = null

    @Json(name = "ride_id")
    var rideId: Int? = null

    @Json(name = "user_id")
    var userId: Int? = null

    @Json(name = "created_at")
    var createdAt: String? = null

    @Json(name = "updated_at")
    var updatedAt: String? = null

    var ride: ActiveRideJson? = null
    var errors: List<ClientServiceError>? = null

    /**
     * Throws NullPointerException when status is null, as do the three checks below.
     */
    fun pairSuccess() = status!!.lowercase() == "p"

    fun pairProcessing() = status!!.lowercase() == "n"

    fun pairConfirmed() = status!!.lowercase() == "c"

    fun pairFailure() = status!!.lowercase() == "f"
}
