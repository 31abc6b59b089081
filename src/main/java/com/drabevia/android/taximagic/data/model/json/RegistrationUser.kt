/*
 * Holds a user record read from JSON, mapping snake_case keys to properties. Only id has no
 * default and must be supplied. Every other property defaults to null except isReadOnly, which
 * defaults to false; company keeps its own name as its key.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.Company
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationUser (

    val id: String,

    @field:Json(name = "first_name")
    var firstName: String? = null,

    @field:Json(name = "last_name")
    var lastName: String? = null,

    @field:Json(name = "email")
    var email: String? = null,

    @field:Json(name = "phone_number")
    var phoneNumber: String? = null,

    @field:Json(name = "read_only")
    var isReadOnly: Boolean? = false,

    @field:Json(name = "country_id")
    var countryId: Int? = null,

    @field:Json(name = "default_service_type")
    var defaultServiceType: String? = null,

    var company: Company? = null
)
