/*
 * Declares one Retrofit GET, with no parameters, that fetches subsidy data as a UserSubsidy.
 */
package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;

import com.drabevia.android.taximagic.data.model.network.UserSubsidy;

import retrofit2.Call;

public interface SplitFareService {

    @GET("v1/users/subsidies")
    Call<UserSubsidy> getUserSubsidies();
}
