package com.drabevia.android.taximagic.data.model;

import java.util.List;

import tb.s_2;

@s_2(generateAdapter = true)
public final class LeanplumChannelResponse {
    /**
     * May be null, so check it before iterating.
     */
    private List<LeanplumChannelUpdateResponse> response;

    public final List<LeanplumChannelUpdateResponse> getResponse() {
        return this.response;
    }

    public final void setResponse(List<LeanplumChannelUpdateResponse> response) {
        this.response = response;
    }
}
