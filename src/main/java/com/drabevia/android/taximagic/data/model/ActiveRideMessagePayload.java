/*
 * Moshi-annotated payload that carries a message text and the id of the ride it concerns.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ActiveRideMessagePayload {
    private String message;
    /**
     * The initializer gives 0 rather than null when no ride_id is set, but the boxed type still
     * lets setRideId(null) store null.
     */
    @Json(name = "ride_id") private Integer rideId = 0;

    public final String getMessage() {
        return message;
    }

    public final Integer getRideId() {
        return rideId;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setRideId(Integer rideId) {
        this.rideId = rideId;
    }
}
