package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

/**
 * One client config entry; the server sends value as a Boolean, number, string, list or object.
 */
@JsonClass(generateAdapter = true)
class ConfigOption(var name: String, var value: Any)
