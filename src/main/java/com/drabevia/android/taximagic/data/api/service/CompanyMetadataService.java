package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.json.MetadataItemJson;

import java.util.Map;

import retrofit2.Call;

/**
 * Company metadata calls. The company call maps each key to a MetadataItemJson, while the user
 * call maps keys to plain strings.
 */
public interface CompanyMetadataService {

    @GET("v1/company/metadata")
    Call<Map<String, MetadataItemJson>> getCompanyMetadata();

    @GET("v1/company/users/{user_id}/metadata")
    Call<Map<String, String>> getCompanyUserMetadata(@Path("user_id") String userId);

}
