package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;

import com.drabevia.android.taximagic.data.model.json.PublishableKeys;
import com.drabevia.android.taximagic.data.model.json.PubnubAuthorization;

import retrofit2.Call;

public interface PubnubService {
    /**
     * Both setup calls take no arguments.
     */
    @GET("setup/authorize")
    Call<PubnubAuthorization> getPubnubAuthorization();

    @GET("setup/publishable_keys")
    Call<PublishableKeys> getPublishableKeys();
}
