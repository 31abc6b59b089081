package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.CurrentEta;

import retrofit2.Call;

/**
 * ETA estimates. Both calls share v2/estimates/eta.
 */
public interface CurrentEtaService {
    /**
     * serviceKeys goes out as one string under service_types. This signature does not check its
     * format.
     */
    @GET("v2/estimates/eta")
    Call<CurrentEta> getCurrentEta(@Query("service_types")
                                String serviceKeys,
                                @Query("latitude")
                                double latitude,
                                @Query("longitude")
                                double longitude);

    /**
     * The wheelchair variant takes a single serviceKey and adds the wheelchair_accessible flag.
     * That flag is always sent because it is a primitive boolean.
     */
    @GET("v2/estimates/eta")
    Call<CurrentEta> getCurrentWavEta(@Query("service_types")
                                   String serviceKey,
                                   @Query("wheelchair_accessible")
                                   boolean wavAccessible,
                                   @Query("latitude")
                                   double latitude,
                                   @Query("longitude")
                                   double longitude);
}
