package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except signupChannel is required. latitude and longitude travel as strings, not
 * numbers.
 */
@JsonClass(generateAdapter = true)
class RegistrationBody(
    @Json(name = "first_name") var firstName: String,
    @Json(name = "last_name") var lastName: String,
    var email: String,
    @Json(name = "main_phone") var phone: String,
    var latitude: String,
    var longitude: String,
    @Json(name = "signup_channel") var signupChannel: String?
)
