package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.o_2;
import bf.p_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.UserAttributes;
import com.drabevia.android.taximagic.data.model.json.BusinessProfile;
import com.drabevia.android.taximagic.data.model.json.UserAttributesJson;
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody;
import com.drabevia.android.taximagic.data.model.network.UserProfileResponse;

import xe.b_2;

/**
 * Profile and business-profile calls. Every business-profile path carries the user id.
 */
public interface CSUserProfileService {

    /**
     * Reads go to the v2 profile path and updateUser writes to v3. The response types also differ:
     * UserProfileResponse here, UserAttributesJson there.
     */
    @f_2("v2/users/profile")
    b_2<UserProfileResponse> getUserProfile();

    /**
     * Create and update share the UserBusinessProfileBody type. Only update also names a profile
     * id.
     */
    @o_2("v1/users/{user_id}/profiles")
    b_2<BusinessProfile> createBusinessProfile(@s_2("user_id") String userId, @a_2 UserBusinessProfileBody userBusinessProfileBody);

    /**
     * profileId is an Integer here but a String in deleteManualBusinessProfile, though both fill
     * {profile_id}.
     */
    @p_2("v1/users/{user_id}/profiles/{profile_id}")
    b_2<BusinessProfile> updateBusinessProfile(@s_2("user_id") String userId, @s_2("profile_id") Integer profileId, @a_2 UserBusinessProfileBody userBusinessProfileBody);

    @p_2("v3/users/profile")
    b_2<UserAttributesJson> updateUser(@a_2 UserAttributes userAttributes);

    @bf.b_2("v1/users/{user_id}/profiles/{profile_id}")
    b_2<Void> deleteManualBusinessProfile(@s_2("user_id") String userId, @s_2("profile_id") String profileId);

}
