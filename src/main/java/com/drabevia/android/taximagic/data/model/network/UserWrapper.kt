/*
 * Holds a user record as mutable properties that Moshi maps to and from snake_case JSON keys, with
 * a generated adapter filling them.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserWrapper {
    var company: String? = null
    @Json(name = "company_id")
    var companyId: Int? = null
    @Json(name = "country_id")
    var countryId: Int? = null
    @Json(name = "default_service_type")
    var defaultServiceType: String? = null
    var email: String? = null
    @Json(name = "first_name")
    var firstName: String? = null
    var id: String? = null
    @Json(name = "read_only")
    var isReadOnly = false
    @Json(name = "last_name")
    var lastName: String? = null
    @Json(name = "phone_number")
    var phoneNumber: String? = null
}
