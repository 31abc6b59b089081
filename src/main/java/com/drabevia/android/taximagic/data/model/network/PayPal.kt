/*
 * PayPal payment identifiers mapped from the transaction_id and payer_id JSON keys, both optional.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayPal {
    @Json(name = "transaction_id")
    var transactionId: String? = null

    @Json(name = "payer_id")
    var payerId: String? = null
}
