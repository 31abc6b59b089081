/*
 * Holds a confirmation number and an amount already formatted as text, both read from snake_case
 * JSON keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Esignature {
    @Json(name = "confirmation_number")
    var confirmationNumber: String? = null

    @Json(name = "formatted_amount")
    var formattedAmount: String? = null
}
