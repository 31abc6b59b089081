/*
 * Holds card details as nullable fields that start null. The JSON keys equal the property names,
 * since none is renamed.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Represents credit card info
 */
@JsonClass(generateAdapter = true)
class CreditCardInfo: Serializable {
    var number: String? = null
    var expMonth: Int? = null
    var expYear: Int? = null
    var cvv: String? = null
    var zip: String? = null
}
