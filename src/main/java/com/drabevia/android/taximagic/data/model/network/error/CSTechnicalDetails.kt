/*
 * Optional code, description and reason details, nested inside a ClientServiceError payload.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CSTechnicalDetails(
    var code: String? = null,
    var description: String? = null,
    var reason: String? = null
)
