package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.CurbCreditInfo;

import retrofit2.Call;

public interface MagicCreditService {
    /**
     * Returns a CurbCreditInfo, the same type the magic_credits reads return. The trailing ignored
     * argument is still required.
     */
    @POST("magic_credits/add")
    Call<CurbCreditInfo> addPromoCode(@Header("user")
                                   String username,
                                   @Header("X-Password")
                                   String password,
                                   @Query("promo_code")
                                   String promoCode,
                                   @Body
                                   Object ignored);
}
