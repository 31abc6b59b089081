package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface LocationService {
    /**
     * Latitude, longitude and ride id are Strings here, unlike the doubles and ints elsewhere, so
     * each caller fixes their formatting.
     */
    @POST("user_gps_location")
    Call<Void> sendUserGpsLocation(@Header("user")
                                String username,
                                @Header("X-Password")
                                String password,
                                @Query("latitude")
                                String latitude,
                                @Query("longitude")
                                String longitude,
                                @Query("ride_id")
                                String rideId,
                                @Body
                                Object ignored);
}
