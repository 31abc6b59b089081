/*
 * Declares one Retrofit POST for a password reset that returns a PasswordResetResponse.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.PasswordResetResponse;

import retrofit2.Call;

public interface UserProfileService {

    /**
     * The login goes in the query string, while the body is any Object that the configured
     * converter serializes.
     */
    @POST("reset_password")
    Call<PasswordResetResponse> resetPassword(@Query("login") String login, @Body Object body);
}
