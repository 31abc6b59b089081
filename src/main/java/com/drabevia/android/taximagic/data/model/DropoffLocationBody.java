/*
 * Request body for RideService.setRideDropoffLocation: a new location under dropoff_location and
 * an optional fare estimate id under fare_estimate_id.
 */
package com.drabevia.android.taximagic.data.model;

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class DropoffLocationBody {
    @Json(name = "dropoff_location") private BookingLocationJson dropoffLocation;
    /**
     * A boxed Long, the same type as EstimatedFare's estimateId, so it can stay null when there is
     * no estimate.
     */
    @Json(name = "fare_estimate_id") private Long estimateId;

    public final BookingLocationJson getDropoffLocation() {
        return this.dropoffLocation;
    }

    public final Long getEstimateId() {
        return this.estimateId;
    }

    public final void setDropoffLocation(BookingLocationJson dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }

    public final void setEstimateId(Long estimateId) {
        this.estimateId = estimateId;
    }
}
