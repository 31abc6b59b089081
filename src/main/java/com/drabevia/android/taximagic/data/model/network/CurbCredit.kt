/*
 * Holds one credit read from JSON, with each snake_case key mapped onto a nullable string field.
 * isPercentagePromo tells whether value is a percentage rather than a fixed amount.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurbCredit {
    var description: String? = null
    // Determines if deduct amount or % from fare
    @Json(name = "amount_type") var amountType: String? = null
    @Json(name = "expiration_date") var expiration: String? = null
    var value: String? = null

    /**
     * Exact, case-sensitive match, so a null or any other amountType gives false.
     */
    fun isPercentagePromo(): Boolean {
        return amountType == "percentage"
    }

    override fun toString(): String =
        "CurbCredit(description=$description, amountType=$amountType, expiration=$expiration, value=$value)"
}
