/*
 * Wrapper body holding a nullable list of ClientServiceError entries under errors.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClientServiceErrors : BaseRequestError {
    var errors: List<ClientServiceError>? = null
}
