/*
 * Declares Retrofit lookups of vehicles inside a map viewport, given a focus point and the
 * north-east and south-west corners of the bounding box, filtered by service type.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.Vehicle;

import java.util.List;

import retrofit2.Call;

public interface VehiclesService {

    @GET("v2/locations/vehicles")
    Call<List<Vehicle>> getTaxis(@Query("focus_latitude") double focusLatitude, @Query("focus_longitude") double focusLongitude,
                                 @Query("neLongitude") double neLongitude, @Query("neLatitude") double neLatitude,
                                 @Query("swLatitude") double swLatitude, @Query("swLongitude") double swLongitude,
                                 @Query("service_types") String serviceType);

    /**
     * Same endpoint and viewport as getTaxis, plus a features query; Retrofit drops that query
     * from the URL when featureType is null.
     */
    @GET("v2/locations/vehicles")
    Call<List<Vehicle>> getWavTaxis(@Query("focus_latitude") double focusLatitude, @Query("focus_longitude") double focusLongitude,
                                    @Query("neLongitude") double neLongitude, @Query("neLatitude") double neLatitude,
                                    @Query("swLatitude") double swLatitude, @Query("swLongitude") double swLongitude,
                                    @Query("service_types") String serviceType, @Query("features") String featureType);
}
