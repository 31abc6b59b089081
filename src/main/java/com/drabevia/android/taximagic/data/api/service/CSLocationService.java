package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.UserLocationSuggestions;
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse;

import java.util.List;

import retrofit2.Call;

/**
 * Location lookups by coordinate pair. Neither call takes credential arguments.
 */
public interface CSLocationService {

    /**
     * radius is a plain int and type a plain string. No unit or allowed value is enforced by this
     * signature.
     */
    @GET("locations/places/airports")
    Call<List<NearbyAirportsResponse>> getNearbyAirports(@Query("latitude")
                                                      double latitude,
                                                      @Query("longitude")
                                                      double longitude,
                                                      @Query("radius")
                                                      int radius,
                                                      @Query("type")
                                                      String type);

    /**
     * Recent locations come from the coordinates alone. Unlike the calls in CSUserProfileService,
     * no user id is passed.
     */
    @GET("v1/user/locations/recent")
    Call<UserLocationSuggestions> getUserLocationSuggestions(@Query("latitude") double latitude,
                                                          @Query("longitude") double longitude);

}
