/*
 * Holds the login and password that the JSON adapter writes as a request body.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginBody(
    var login: String,
    var password: String
)
