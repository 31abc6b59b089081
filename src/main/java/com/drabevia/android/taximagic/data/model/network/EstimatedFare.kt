/*
 * Fare estimate reply that holds an estimate id plus integer total and credit amounts, each null
 * when absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EstimatedFare {

    @Json(name = "estimate_id")
    var estimateId: Long? = null

    @Json(name = "total_amount")
    var totalAmount: Int? = null

    @Json(name = "curb_credits")
    var curbCredits: Int? = null
}
