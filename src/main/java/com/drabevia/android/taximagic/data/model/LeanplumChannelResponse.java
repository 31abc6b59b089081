/*
 * Wraps the list under the response key, with one LeanplumChannelUpdateResponse per channel; the
 * list is null if nothing sets it.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LeanplumChannelResponse {
    private List<LeanplumChannelUpdateResponse> response;

    public final List<LeanplumChannelUpdateResponse> getResponse() {
        return this.response;
    }

    public final void setResponse(List<LeanplumChannelUpdateResponse> response) {
        this.response = response;
    }
}
