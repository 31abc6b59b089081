/*
 * Mutable network model of a user, mapping snake_case JSON keys through @Json where they differ
 * from the property names; every property is nullable except isReadOnly, which starts as false.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class UserJson {
    var id: String? = null
    @Json(name = "first_name")
    var firstName: String? = null
    @Json(name = "last_name")
    var lastName: String? = null
    var email: String? = null
    @Json(name = "phone")
    var phoneNumber: String? = null
    @Json(name = "read_only")
    var isReadOnly = false
    @Json(name = "country_id")
    var countryId: Int? = null
    @Json(name = "default_service_type")
    var defaultServiceType: String? = null
    var company: Company? = null
    var blocks: List<BookingBlocks.UnresolvedBlocks>? = null
}
