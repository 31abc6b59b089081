/*
 * Holds referral details read from JSON: a code, a URL, referral and reward values, and two
 * iBeacon identifiers. Every property has a default, so a missing key becomes null or 0.0.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralData(

    @field:Json(name = "referral_code")
    var referralCode: String? = null,

    @field:Json(name = "referral_value")
    var referralValue: Double = 0.0,

    @field:Json(name = "reward_value")
    var rewardValue: Double = 0.0,

    @field:Json(name = "ibeacon_major")
    var ibeaconMajor: String? = null,

    @field:Json(name = "ibeacon_minor")
    var ibeaconMinor: String? = null,

    @field:Json(name = "referral_url")
    var referral_url: String? = null
    
)
