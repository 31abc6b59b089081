/*
 * Describes an authorization failure body. error and renewalTokenExpired have no defaults and must
 * be passed, while every other field falls back to null, or to false for otpPhoneVerification,
 * when its JSON key is missing.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotAuthorizedError(
        val error: String?,
        @field:Json(name = "renewal_token_expired") val renewalTokenExpired: Boolean?,
        var id: String? = null,
        var email: String? = null,
        var phone: String? = null,
        @field:Json(name = "exhausted_retries_error") var exhaustedRetriesError: String? = null,
        @field:Json(name = "intl_message") var intlMessage: String? = null,
        @field:Json(name = "otp_phone_verification") var otpPhoneVerification: Boolean = false
) : BaseRequestError
