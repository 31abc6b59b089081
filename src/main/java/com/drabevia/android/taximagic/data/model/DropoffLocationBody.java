package com.drabevia.android.taximagic.data.model;

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson;

import tb.q_2;
import tb.s_2;

/**
 * Body for RideService.setRideDropoffLocation.
 */
@s_2(generateAdapter = true)
public final class DropoffLocationBody {
    @q_2(name = "dropoff_location") private BookingLocationJson dropoffLocation;
    /**
     * Annotated "fare_estimate_id" here but "estimate_id" in EstimatedFare. Both are boxed Longs
     * and may be null.
     */
    @q_2(name = "fare_estimate_id") private Long estimateId;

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
