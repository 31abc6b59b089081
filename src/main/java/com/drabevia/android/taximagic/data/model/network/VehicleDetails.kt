/*
 * Holds a vehicle's color, make and model, each optional and null when absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleDetails(
        var color: String? = null,
        var make: String? = null,
        var model: String? = null
)
