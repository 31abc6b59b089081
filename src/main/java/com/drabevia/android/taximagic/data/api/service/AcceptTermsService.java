package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

import retrofit2.Call;

/**
 * Accepts the terms for the account named by the user and X-Password values passed with each call.
 */
public interface AcceptTermsService {
    /**
     * Callers must pass the trailing ignored argument too. It has no key of its own and nothing in
     * this signature reads it.
     */
    @PUT("accept_terms")
    Call<Void> acceptTerms(@Header("user") String username, @Header("X-Password") String password, @Body Object ignored);
}
