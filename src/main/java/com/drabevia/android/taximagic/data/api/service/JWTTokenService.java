package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;

import com.drabevia.android.taximagic.data.model.JWTToken;

import retrofit2.Call;

public interface JWTTokenService {
    /**
     * The target query is fixed in the path string. No argument can change it.
     */
    @GET("v1/users/token?target=way2i")
    Call<JWTToken> getJWTToken();
}
