package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.CurbCreditInfo;

import retrofit2.Call;

/**
 * Credit reads on the magic_credits path, using per-call user and X-Password credentials.
 */
public interface CurbCreditService {
    @GET("magic_credits")
    Call<CurbCreditInfo> getSpecificCredits(@Header("user")
                                         String username,
                                         @Header("X-Password")
                                         String password);

    /**
     * Same path as getSpecificCredits. The only difference is the added ride_id value.
     */
    @GET("magic_credits")
    Call<CurbCreditInfo> getRideSpecificCredits(@Header("user")
                                             String username,
                                             @Header("X-Password")
                                             String password,
                                             @Query("ride_id")
                                             int rideId);
}
