/*
 * Email address record in which verified defaults to false and the other fields default to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(
    var address: String? = null,
    var verified: Boolean? = false,
    var active: Boolean? = null
)
