package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.drabevia.android.taximagic.data.model.RegistrationBody;
import com.drabevia.android.taximagic.data.model.json.RegistrationUser;

import retrofit2.Call;

public interface RegistrationService {
    /**
     * Registration posts a RegistrationBody to the v3 path and returns a RegistrationUser.
     */
    @POST("v3/users/register")
    Call<RegistrationUser> registerUser(@Body RegistrationBody body);
}
