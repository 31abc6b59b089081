/*
 * Declares one Retrofit GET that fetches a ride's status, addressed by its integer id in the path.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.RideStatus;

import retrofit2.Call;

public interface RideStatusService {
    @GET("v1/rides/{ride_id}/status")
    Call<RideStatus> getRideStatus(@Path("ride_id") int rideId);
}
