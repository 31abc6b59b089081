package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Header;

import com.drabevia.android.taximagic.data.model.network.Feature;

import java.util.List;

import retrofit2.Call;

/**
 * Feature flags for the account named by the user and X-Password values. The result is a list,
 * while CSFeaturesService returns a single Feature for one user id.
 */
public interface FeaturesService {
    @GET("features")
    Call<List<Feature>> features(@Header("user")
                              String username,
                              @Header("X-Password")
                              String password);
}
