/*
 * Declares two Retrofit GETs with no parameters: one returns phone verification state as
 * PNVerification, and the other returns unresolved booking blocks as BookingBlocks.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;

import com.drabevia.android.taximagic.data.model.BookingBlocks;
import com.drabevia.android.taximagic.data.model.PNVerification;

import retrofit2.Call;

public interface UserVerificationService {

    @GET("users/phone_verification/check")
    Call<PNVerification> checkPhoneVerification();

    @GET("users/blocks")
    Call<BookingBlocks> getUserBlocks();
}
