/*
 * Holds a single token string, mapped from a JSON object with a token key.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class JWTToken {
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
