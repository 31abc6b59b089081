/*
 * Moshi-annotated ETA value: a count of minutes plus a message text.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CurrentEta {
    /**
     * Read from the JSON key minutes. The initializer gives 0 when no value is set, but the boxed
     * type still allows null.
     */
    @Json(name = "minutes") private Integer currentEtaMin = 0;
    /**
     * Read from the JSON key message.
     */
    @Json(name = "message") private String etaMessage;

    public final Integer getCurrentEtaMin() {
        return this.currentEtaMin;
    }

    public final String getEtaMessage() {
        return this.etaMessage;
    }

    public final void setCurrentEtaMin(Integer currentEtaMin) {
        this.currentEtaMin = currentEtaMin;
    }

    public final void setEtaMessage(String etaMessage) {
        this.etaMessage = etaMessage;
    }
}
