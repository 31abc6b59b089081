/*
 * Moshi-annotated phone verification result holding a single verified flag.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PNVerification {
    private Boolean verified;

    /**
     * Starts as false, so an object with no verified value reports unverified rather than null;
     * setVerified(null) can still store null.
     */
    public PNVerification() {
        this.verified = false;
    }

    public final Boolean getVerified() {
        return verified;
    }

    public final void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
