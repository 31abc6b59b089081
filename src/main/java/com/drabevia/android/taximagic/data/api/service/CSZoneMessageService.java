package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.ZoneMessages;

import retrofit2.Call;

/**
 * Zone messages for a coordinate pair, filtered by the message_type string.
 */
public interface CSZoneMessageService {

    @GET("v1/user/zone_messages")
    Call<ZoneMessages> getZoneMessages(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("message_type") String messageType
    );

}
