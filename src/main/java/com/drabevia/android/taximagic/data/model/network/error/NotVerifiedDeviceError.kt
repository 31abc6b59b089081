/*
 * Holds the fields of an unverified-device error, with retry information nested in meta. Three
 * properties map to snake_case JSON keys through @Json, and the others use their own names; every
 * property is mutable with a default.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotVerifiedDeviceError : Error() {

    var meta: Meta? = null
    var email: String? = null
    var phone: String? = null
    var id: String? = null
    var token: String? = null

    @field:Json(name = "exhausted_retries_error") var exhaustedRetriesError: String? = null
    @field:Json(name = "otp_phone_verification") var otpPhoneVerification = false

    @field:Json(name = "intl_message") var intlMessage: String? = null
}
