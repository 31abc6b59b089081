/*
 * Holds one optional qr_code string, assigned after construction.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReferralQrCodeResponse {
    @Json(name = "qr_code")
    var qrCode: String? = null
}
