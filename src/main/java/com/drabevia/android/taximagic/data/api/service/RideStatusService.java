package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.RideStatus;

import xe.b_2;

/**
 * Reads one ride's status by its integer ride id.
 */
public interface RideStatusService {
    @f_2("v1/rides/{ride_id}/status")
    b_2<RideStatus> getRideStatus(@s_2("ride_id") int rideId);
}
