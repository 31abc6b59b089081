/*
 * Models a response object whose known key "zone_message" holds a nested object, and exposes that
 * object's fields through read-only pass-through properties so callers need not unwrap it.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ZoneMessage {
    /**
     * Every proxy below uses ?., so reading any of them returns null when
     * "zone_message" was absent or null.
     */
    @Json(name = "zone_message") var zoneMessageWrapper: ZoneMessageWrapper? = null

    //Proxy values
    val blocksBooking: Boolean?
        get() = zoneMessageWrapper?.blocksBooking

    val dismissible: Boolean?
        get() = zoneMessageWrapper?.dismissible

    val message: String?
        get() = zoneMessageWrapper?.message

    val messageHtml: String?
        get() = zoneMessageWrapper?.messageHtml

    val title: String?
        get() = zoneMessageWrapper?.title

    val id: String?
        get() = zoneMessageWrapper?.id


    /**
     * Inside ZoneMessage this nested class shadows the top-level ZoneMessageWrapper of the same
     * package, which has the same fields and keys but is a distinct type; ZoneMessageJsonAdapter
     * reads this nested one.
     */
    @JsonClass(generateAdapter = true)
    class ZoneMessageWrapper {
        @Json(name = "id") var id: String? = null
        @Json(name = "title") var title: String? = null
        @Json(name = "message") var message: String? = null
        @Json(name = "message_html") var messageHtml: String? = null
        @Json(name = "dismissible") var dismissible: Boolean? = null
        @Json(name = "blocks_booking") var blocksBooking: Boolean? = null
    }
}
