/*
 * Tip request body serialized as tip_amount; the constructor stores its argument times 100, so 5
 * becomes 500.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideTipsAmountRequestBody(tipAmount: Int) {
    @Json(name = "tip_amount")
    var tipAmount: Int = 0

    init{
        this.tipAmount = tipAmount * 100
    }
}
