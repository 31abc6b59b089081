/*
 * Holds the optional code, description and reason strings of a technical error; each defaults to
 * null, so a partial JSON object still builds one.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TechnicalDetails (
        var code: String? = null,
        var description: String? = null,
        var reason: String? = null
)
