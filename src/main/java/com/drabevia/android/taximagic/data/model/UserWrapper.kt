/*
 * Wraps a single non-null UserJson under the JSON key user.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.json.UserJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserWrapper(
    var user: UserJson,
)
