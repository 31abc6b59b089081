package com.drabevia.android.taximagic.data.model;

import tb.q_2;
import tb.s_2;

@s_2(generateAdapter = true)
public final class AlertPayload {
    /**
     * alertType and message have no default and stay null until set.
     */
    @q_2(name = "alert_type") private String alertType;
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
