/*
 * Declares one Retrofit GET that loads the vehicle for a ride, addressed by the ride's integer id
 * in the path.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.RideVehicle;

import retrofit2.Call;

public interface RideVehicleService {

    @GET("v1/rides/{ride_id}/vehicle")
    Call<RideVehicle> getRideVehicle(@Path("ride_id") int rideId);

}
