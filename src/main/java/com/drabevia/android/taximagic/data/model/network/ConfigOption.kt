package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

/**
 * One client config entry; the server sends value as a Boolean, number, string, list or object.
 */
@JsonClass(generateAdapter = true)
class ConfigOption(var name: String, var value: Any, var message: String? = null) {
    /** The known option this entry sets, or null for a name the app does not handle. */
    val configOption: com.drabevia.android.taximagic.repository.Railgun?
        get() = com.drabevia.android.taximagic.repository.Railgun.fromKey(name)
}
