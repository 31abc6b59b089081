package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

/**
 * Login response from the server
 */
@JsonClass(generateAdapter = true)
class LoginResponse {
    /**
     * Both fields stay null when the server omits them or sends null.
     */
    var id: String? = null
    var token: String? = null
}
