/*
 * Holds an optional nested object read from "zone_message" and exposes its fields through
 * read-only getters. Each getter reads zoneMessageWrapper again on every call, so replacing the
 * wrapper changes what all of them return.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ZoneMessage {
    @Json(name = "zone_message")
    var zoneMessageWrapper: ZoneMessageWrapper? = null

    /**
     * Each getter returns null when zoneMessageWrapper is null, for example when
     * "zone_message" is absent or null.
     */
    val dismissible: Boolean?
        get() = zoneMessageWrapper?.dismissible

    val id: String?
        get() = zoneMessageWrapper?.id

    val title: String?
        get() = zoneMessageWrapper?.title

    val messageHtml: String?
        get() = zoneMessageWrapper?.messageHtml

    val message: String?
        get() = zoneMessageWrapper?.message

    val blocksBooking: Boolean?
        get() = zoneMessageWrapper?.blocksBooking

    /**
     * Each field is nullable, starts as null and maps to the JSON key named in its annotation.
     * "blocks_booking" and "message_html" differ from the property names.
     */
    @JsonClass(generateAdapter = true)
    class ZoneMessageWrapper {
        @Json(name = "blocks_booking")
        var blocksBooking: Boolean? = null

        @Json(name = "dismissible")
        var dismissible: Boolean? = null

        @Json(name = "id")
        var id: String? = null

        @Json(name = "message")
        var message: String? = null

        @Json(name = "message_html")
        var messageHtml: String? = null

        @Json(name = "title")
        var title: String? = null
    }
}
