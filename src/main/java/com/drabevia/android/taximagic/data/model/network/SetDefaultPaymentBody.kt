/*
 * Request body carrying one nullable type string under the "type" key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDefaultPaymentBody(val type: String?)
