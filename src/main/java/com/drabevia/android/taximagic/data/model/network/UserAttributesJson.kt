/*
 * A mutable user-attributes model that Moshi reads and writes, with @Json mapping most properties
 * to snake_case keys. UserAttributesJsonJsonAdapter builds a fresh instance and overwrites only
 * the keys that appear, so absent keys keep these initial values.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class UserAttributesJson {
    var id: String? = null

    @Json(name = "first_name")
    var firstName: String? = null

    @Json(name = "last_name")
    var lastName: String? = null

    @Json(name = "email")
    var emailAddress: String? = null

    @Json(name = "phone_number")
    var phoneNumber: String? = null

    @Json(name = "country_id")
    var countryId: Int? = null

    @Json(name = "read_only")
    var isReadOnly: Boolean? = null

    @Json(name = "default_service_type")
    var defaultServiceType: String? = null

    @Json(name = "default_tip_type")
    var defaultTipType: String? = null

    @Json(name = "default_tip")
    var defaultTipValueCentsOrPercent: Int = -1

    @Json(name = "unresolved_blocks")
    var blocks: List<BookingBlocks.UnresolvedBlocks>? = null

    var latitude: String? = null
    var longitude: String? = null
}
