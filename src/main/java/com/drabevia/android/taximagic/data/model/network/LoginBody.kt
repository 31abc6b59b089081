package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

/**
 * Request body to login
 */
@JsonClass(generateAdapter = true)
class LoginBody(var login: String, var solution: String)
