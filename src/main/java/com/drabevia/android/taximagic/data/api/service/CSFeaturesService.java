package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.drabevia.android.taximagic.data.model.network.Feature;

import retrofit2.Call;

/**
 * Feature lookup for the user id placed in the path.
 */
public interface CSFeaturesService {
    /**
     * Parameter names and keys differ here. The int named code is sent under
     * payments_service_payment_method_id, and streethailCode is sent under code.
     */
    @GET("users/{user_id}/features")
    Call<Feature> checkStreethailDropoff(@Path("user_id") String userId,
                                      @Query("payments_service_payment_method_id")
                                      int code,
                                      @Query("code")
                                      String streethailCode);
}
