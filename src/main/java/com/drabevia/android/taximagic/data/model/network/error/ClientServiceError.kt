/*
 * Error entry with a code, description, title and nested technical details, all nullable and
 * mutable.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClientServiceError : Error() {
    var code: String? = null
    var description: String? = null

    /**
     * Maps the snake_case JSON key to this property.
     */
    @Json(name = "technical_details")
    var technicalDetails: CSTechnicalDetails? = null
    var title: String? = null
}
