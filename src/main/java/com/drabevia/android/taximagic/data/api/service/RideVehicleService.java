package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.RideVehicle;

import xe.b_2;

/**
 * Fetches the vehicle for one ride, keyed by integer ride id.
 */
public interface RideVehicleService {

    @f_2("v1/rides/{ride_id}/vehicle")
    b_2<RideVehicle> getRideVehicle(@s_2("ride_id") int rideId);

}
