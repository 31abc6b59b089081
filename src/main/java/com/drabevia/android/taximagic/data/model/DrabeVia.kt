package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One charge of a ride: its amount and the label shown beside it.
 */
@JsonClass(generateAdapter = true)
class DrabeVia(
    @Json(name = "charge_amount") var chargeAmount: BigDecimal,
    @Json(name = "charge_label") var chargeLabel: String? = null
)
