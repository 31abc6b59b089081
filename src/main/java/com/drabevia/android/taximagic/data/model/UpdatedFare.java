/*
 * Carries a fare change for one estimate: the estimate id under fare_estimate_id, plus the
 * original and new fares.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class UpdatedFare {
    /**
     * The id is a boxed Long, so it reads null when unset, while both int fares read 0.
     */
    @Json(name = "fare_estimate_id")
    private Long estimateId;
    @Json(name = "new_fare")
    private int newFare;
    @Json(name = "original_fare")
    private int originalFare;


    public final Long getEstimateId() {
        return this.estimateId;
    }


    public final int getNewFare() {
        return this.newFare;
    }


    public final int getOriginalFare() {
        return this.originalFare;
    }


    public final void setEstimateId(Long estimateId) {
        this.estimateId = estimateId;
    }


    public final void setNewFare(int newFare) {
        this.newFare = newFare;
    }


    public final void setOriginalFare(int originalFare) {
        this.originalFare = originalFare;
    }
}
