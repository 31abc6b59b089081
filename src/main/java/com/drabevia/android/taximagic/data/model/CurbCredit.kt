/*
 * Holds one credit entry. Its value getter returns the stored text with a dollar sign in front, so
 * a stored "5.00" reads back as "$5.00".
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CurbCredit {
    var description: String? = null
        get() = field

    var value: String? = null
        get() {
            return "$$field"
        }

    @Json(name ="expiration_date")
    var expiration: String? = null
        get() = field

    override fun toString(): String {
        return  "$value $description $expiration"
    }


}
