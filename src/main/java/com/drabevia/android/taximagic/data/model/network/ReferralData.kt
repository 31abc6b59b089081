/*
 * Referral details from JSON; every property has a default, so any key may be missing, while the
 * two Double values cannot be null and default to 0.0.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralData(
        @Json(name = "referral_code")
        var referralCode: String? = null,
        @Json(name = "referral_value")
        var referralValue: Double = 0.0,
        @Json(name = "reward_value")
        var rewardValue: Double = 0.0,
        @Json(name = "ibeacon_major")
        var ibeaconMajor: String? = null,
        @Json(name = "ibeacon_minor")
        var ibeaconMinor: String? = null,
        @Json(name = "referral_url")
        var referral_url: String? = null
)
