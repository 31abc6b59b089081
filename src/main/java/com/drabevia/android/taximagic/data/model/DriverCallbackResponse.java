/*
 * Moshi-annotated response that reports only whether a driver callback request succeeded.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class DriverCallbackResponse {
    /**
     * The JSON key ends in a question mark; as a primitive boolean, the field reads false when
     * unset.
     */
    @Json(name = "request_successful?") private boolean isRequestSuccessful;

    public final boolean isRequestSuccessful() {
        return this.isRequestSuccessful;
    }

    public final void setRequestSuccessful(boolean isRequestSuccessful) {
        this.isRequestSuccessful = isRequestSuccessful;
    }
}
