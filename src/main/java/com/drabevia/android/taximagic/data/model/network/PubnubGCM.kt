/*
 * Models the JSON shape {"pn_gcm": {"data": {"data[alert]": ..., "message_type": ...}}} as three
 * nested classes. Each has a no-arg constructor and mutable nullable properties that start as
 * null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PubnubGCM {

    @Json(name = "pn_gcm")
    var pnGcm: PnGcm? = null

    @JsonClass(generateAdapter = true)
    class PnGcm {
        @Json(name = "data")
        var data: PubnubGCMData? = null
    }

    @JsonClass(generateAdapter = true)
    class PubnubGCMData {
        /**
         * The key is the literal string with brackets, not a nested path.
         */
        @Json(name = "data[alert]")
        var alert: String? = null
        @Json(name = "message_type")
        var messageType: String? = null
    }
}
