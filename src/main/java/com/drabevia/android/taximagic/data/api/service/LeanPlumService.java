/*
 * Retrofit interface that POSTs a LeanplumChannel as the JSON request body and returns a call
 * yielding the parsed response.
 */
package com.drabevia.android.taximagic.data.api.service;

import com.drabevia.android.taximagic.data.model.network.LeanplumChannel;
import com.drabevia.android.taximagic.data.model.network.LeanplumChannelResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeanPlumService {

    @POST("api?action=addAndroidNotificationChannel")
    Call<LeanplumChannelResponse> addChannel(@Body LeanplumChannel leanplumChannel);
}
