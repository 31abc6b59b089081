package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.ServiceTypesResponse;

import retrofit2.Call;

/**
 * Bookable service types at one coordinate pair.
 */
public interface CsServiceTypesService {
    @GET("v1/rides/bookable")
    Call<ServiceTypesResponse> getServiceTypesV2(@Query("latitude") double latitude, @Query("longitude") double longitude);
}
