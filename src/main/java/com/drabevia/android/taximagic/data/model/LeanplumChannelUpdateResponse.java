/*
 * Result for one channel: its id and two flags, one for whether the channel was updated and one
 * for success.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LeanplumChannelUpdateResponse {
    /**
     * Both flags are primitive, so an unset key reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean channelUpdated;
    private String channelId;
    private boolean success;

    public final String getChannelId() {
        return this.channelId;
    }

    public final boolean getChannelUpdated() {
        return this.channelUpdated;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelUpdated(boolean channelUpdated) {
        this.channelUpdated = channelUpdated;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
