/*
 * Carries one flag from the JSON key "request_successful?", which is false when the key is absent.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DriverCallbackResponse {
    @Json(name = "request_successful?")
    var isRequestSuccessful = false
}
