package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed receipt of a payment: its confirmation number and the amount as shown.
 */
@JsonClass(generateAdapter = true)
class Esignature {
    @Json(name = "confirmation_number")
    var confirmationNumber: String? = null

    @Json(name = "formatted_amount")
    var formattedAmount: String? = null
}
