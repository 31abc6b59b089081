package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.ConfigOption;

import java.util.List;

import retrofit2.Call;

public interface ConfigService {
    /**
     * The version query is part of the fixed path string. It is always sent and cannot vary per
     * call.
     */
    @GET("config?version=2")
    Call<List<ConfigOption>> listConfigOptions();

    /**
     * Push registration. pushEnabled is a primitive boolean, so the push_enabled flag is always
     * sent, false included.
     */
    @POST("push_state")
    Call<Void> pushState(@Header("user")
                      String username,
                      @Header("X-Password")
                      String password,
                      @Query("push_mode")
                      String pushMode,
                      @Query("device_token")
                      String deviceToken,
                      @Query("push_enabled")
                      boolean pushEnabled,
                      @Body
                      Object ignored);
}
