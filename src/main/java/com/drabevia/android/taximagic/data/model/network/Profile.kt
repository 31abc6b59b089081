/*
 * Holds a user's profile read from JSON, with snake_case keys mapped by @Json; ProfileJsonAdapter
 * builds it and applies these defaults only to keys the JSON leaves out.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so an explicit JSON null is kept as null rather than replaced by the
 * default.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "default_tip")
    var defaultTip: kotlin.Double? = 0.0,

    @Json(name = "default_tip_type")
    var defaultTipType: kotlin.String? = null,

    @Json(name = "is_booking_blocked")
    var isBookingBlocked: kotlin.Boolean? = false,

    @Json(name = "user_attributes")
    var userAttributes: UserAttributesJson? = null,

    @Json(name = "send_terms_of_service")
    var isNeedToAcceptTos: kotlin.Boolean? = false,

    @Json(name = "referral_data")
    var referralData: ReferralData? = null,

    @Json(name = "default_service_type")
    var defaultServiceType: kotlin.String? = null,

    var company: Company? = null,
    var profiles: kotlin.collections.List<BusinessProfile>? = null,
)
