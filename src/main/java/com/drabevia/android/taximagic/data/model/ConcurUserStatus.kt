package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether the user has a Concur account, and whether sending rides to it is switched on.
 */
@JsonClass(generateAdapter = true)
class ConcurUserStatus {
    @Json(name = "is_concur_user")
    var isConcurUser: Boolean? = null

    @Json(name = "toggle_state")
    var isToggleState: Boolean? = null
}
