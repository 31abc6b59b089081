/*
 * Holds an email address with optional verified and active flags; verified defaults to false.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(
    var address: String? = null,
    var verified: Boolean? = false,
    var active: Boolean? = null
)
