package com.drabevia.android.taximagic.data.model;

import tb.q_2;
import tb.s_2;

@s_2(generateAdapter = true)
public final class DriverCallbackResponse {
    /**
     * The name includes the trailing question mark and must match exactly. As a primitive it reads
     * false when unset.
     */
    @q_2(name = "request_successful?") private boolean isRequestSuccessful;

    public final boolean isRequestSuccessful() {
        return this.isRequestSuccessful;
    }

    public final void setRequestSuccessful(boolean isRequestSuccessful) {
        this.isRequestSuccessful = isRequestSuccessful;
    }
}
