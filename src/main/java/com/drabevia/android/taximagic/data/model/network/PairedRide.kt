/*
 * Holds a ride-pairing record read from the network, with nullable fields filled from snake_case
 * JSON keys through a generated Moshi adapter. The four status checks lowercase the status and
 * compare it with a single letter, so matching ignores case.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairedRide(
    var code: String? = null,
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "external_id")
    var externalId: String? = null,
    var id: Int? = null,
    @Json(name = "ride_id")
    var rideId: Int? = null,
    var message: String? = null,
    var status: String? = null,
    @Json(name = "updated_at")
    var updatedAt: String? = null,
    @Json(name = "user_id")
    var userId: Int? = null,
    var ride: ActiveRide? = null,
    var errors: List<ClientServiceError>? = null
) {
    /**
     * Each check forces status to be non-null, so calling one before status is set throws;
     * matching is case-insensitive, so "C" and "c" both make pairConfirmed true.
     */
    fun pairConfirmed(): Boolean = status!!.lowercase() == "c"
    fun pairFailure(): Boolean = status!!.lowercase() == "f"
    fun pairProcessing(): Boolean = status!!.lowercase() == "n"
    fun paired(): Boolean = status!!.lowercase() == "p"
}
