/*
 * Moshi-annotated payload that pairs an alert type string with its message text.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AlertPayload {
    /**
     * Read from the JSON key alert_type; message keeps its own name.
     */
    @Json(name = "alert_type") private String alertType;
    private String message;

    public final String getAlertType() {
        return alertType;
    }

    public final String getMessage() {
        return message;
    }

    public final void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
