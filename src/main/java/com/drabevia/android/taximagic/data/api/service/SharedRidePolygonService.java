/*
 * Declares a Retrofit call that downloads a list of named polygons, each an
 * AllowedSharedRidePolygon.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;

import com.drabevia.android.taximagic.data.model.AllowedSharedRidePolygon;

import java.util.List;

import retrofit2.Call;

public interface SharedRidePolygonService {
    /**
     * The service_type filter is fixed in the path string, so every call sends the same query.
     */
    @GET("v1/locations/service_zones?service_type=via")
    Call<List<AllowedSharedRidePolygon>> getPolygons();
}
