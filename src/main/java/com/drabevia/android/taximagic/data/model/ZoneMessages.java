/*
 * Wraps a list of zone messages under the key zone_messages.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ZoneMessages {
    @Json(name = "zone_messages")
    private List<ZoneMessage> zoneMessages;

    /**
     * The only constructor; it keeps the list reference it is given, null included.
     */
    public ZoneMessages(List<ZoneMessage> zoneMessages) {
        this.zoneMessages = zoneMessages;
    }


    public final List<ZoneMessage> getZoneMessages() {
        return this.zoneMessages;
    }


    public final void setZoneMessages(List<ZoneMessage> zoneMessages) {
        this.zoneMessages = zoneMessages;
    }
}
