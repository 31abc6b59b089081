package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.drabevia.android.taximagic.data.model.LoginBody;
import com.drabevia.android.taximagic.data.model.UserWrapper;

import retrofit2.Call;

public interface LoginService {
    /**
     * No separate credential arguments are taken here. Only the LoginBody is passed, and the reply
     * is a UserWrapper.
     */
    @POST("authenticate")
    Call<UserWrapper> loginUser(@Body LoginBody body);
}
