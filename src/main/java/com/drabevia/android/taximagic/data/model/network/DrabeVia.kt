/*
 * Holds a charge amount as an exact BigDecimal and its label, mapped to snake_case JSON names.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class DrabeVia(
    @field:Json(name = "charge_amount") var chargeAmount: BigDecimal,
    @field:Json(name = "charge_label") var chargeLabel: String
)
