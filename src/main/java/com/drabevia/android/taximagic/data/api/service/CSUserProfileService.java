package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.UserAttributes;
import com.drabevia.android.taximagic.data.model.json.BusinessProfile;
import com.drabevia.android.taximagic.data.model.json.UserAttributesJson;
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody;
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse;

import retrofit2.Call;

/**
 * Profile and business-profile calls. Every business-profile path carries the user id.
 */
public interface CSUserProfileService {

    /**
     * Reads go to the v2 profile path and updateUser writes to v3. The response types also differ:
     * UserProfileResponse here, UserAttributesJson there.
     */
    @GET("v2/users/profile")
    Call<UserProfileResponse> getUserProfile();

    /**
     * Create and update share the UserBusinessProfileBody type. Only update also names a profile
     * id.
     */
    @POST("v1/users/{user_id}/profiles")
    Call<BusinessProfile> createBusinessProfile(@Path("user_id") String userId, @Body UserBusinessProfileBody userBusinessProfileBody);

    /**
     * profileId is an Integer here but a String in deleteManualBusinessProfile, though both fill
     * {profile_id}.
     */
    @PUT("v1/users/{user_id}/profiles/{profile_id}")
    Call<BusinessProfile> updateBusinessProfile(@Path("user_id") String userId, @Path("profile_id") Integer profileId, @Body UserBusinessProfileBody userBusinessProfileBody);

    @PUT("v3/users/profile")
    Call<UserAttributesJson> updateUser(@Body UserAttributes userAttributes);

    @retrofit2.http.DELETE("v1/users/{user_id}/profiles/{profile_id}")
    Call<Void> deleteManualBusinessProfile(@Path("user_id") String userId, @Path("profile_id") String profileId);

}
