/*
 * Declares one Retrofit POST that records a view of the zone message named by zone_message_id.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ZoneMessageService {

    /**
     * Both header values are passed per call instead of being set globally, so each caller must
     * supply them.
     */
    @POST("record_zone_message_view")
    Call<Void> recordZoneMessageViewed(@Header("user") String token, @Header("X-Password") String host,
                                       @Query("zone_message_id") String id, @Body Object object);
}
