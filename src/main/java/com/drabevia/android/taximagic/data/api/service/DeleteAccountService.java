package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account deletion calls, all keyed by the user id in the path.
 */
public interface DeleteAccountService {

    /**
     * The body parameter is an untyped Object.
     */
    @POST("v1/users/{user_id}/send_deletion_verification")
    retrofit2.Call<Void> requestDeleteAccountCode(@Path("user_id") String userId, @Body Object body);

    /**
     * The verification code is sent as a query value, not in a body.
     */
    @POST("v1/users/{user_id}/verify_deletion_verification")
    retrofit2.Call<Void> verifyCode(@Path("user_id") String userId, @Query("verification_code") String code);

    /**
     * Nothing in this signature carries the verification code. It takes only the user id.
     */
    @DELETE("v1/users/{user_id}")
    retrofit2.Call<Void> deleteAccount(@Path("user_id") String userId);

}
