/*
 * Holds one zone message read from JSON: an id, a title, the text in both plain and HTML forms,
 * and flags for whether it blocks booking and whether it can be dismissed. Every field is a
 * nullable reference, and each getter returns the stored value unchanged.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ZoneMessageWrapper {
    /**
     * Both flags are boxed Booleans that read null when unset. Unboxing one in a plain if throws
     * NullPointerException, so compare with Boolean.TRUE instead.
     */
    @Json(name = "blocks_booking")
    private Boolean blocksBooking;
    @Json(name = "dismissible")
    private Boolean dismissible;
    @Json(name = "id")
    private String id;
    @Json(name = "message")
    private String message;
    @Json(name = "message_html")
    private String messageHtml;
    @Json(name = "title")
    private String title;


    public final Boolean getBlocksBooking() {
        return this.blocksBooking;
    }


    public final Boolean getDismissible() {
        return this.dismissible;
    }


    public final String getId() {
        return this.id;
    }


    public final String getMessage() {
        return this.message;
    }


    public final String getMessageHtml() {
        return this.messageHtml;
    }


    public final String getTitle() {
        return this.title;
    }


    public final void setBlocksBooking(Boolean blocksBooking) {
        this.blocksBooking = blocksBooking;
    }


    public final void setDismissible(Boolean dismissible) {
        this.dismissible = dismissible;
    }


    public final void setId(String id) {
        this.id = id;
    }


    public final void setMessage(String message) {
        this.message = message;
    }


    public final void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
    }


    public final void setTitle(String title) {
        this.title = title;
    }
}
