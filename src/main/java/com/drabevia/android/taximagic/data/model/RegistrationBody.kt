/*
 * Holds a first and last name, email, phone, latitude and longitude kept as strings, and an
 * optional signup channel. Each property is mapped to a snake_case JSON key by its Json
 * annotation.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegistrationBody(
    @field:Json(name = "first_name") var firstName: String,
    @field:Json(name = "last_name") var lastName: String,
    @field:Json(name = "email") var email: String,
    @field:Json(name = "main_phone") var phone: String,
    @field:Json(name = "latitude") var latitude: String,
    @field:Json(name = "longitude") var longitude: String,
    @field:Json(name = "signup_channel") var signupChannel: String?
)
