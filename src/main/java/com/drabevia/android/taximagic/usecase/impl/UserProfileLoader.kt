package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.UserProfile
import com.drabevia.android.taximagic.network.RequestResult

// Loads the user profile and stores its defaults in the repositories
class UserProfileLoader() {

    private val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    suspend fun loadUserProfile(): RequestResult<UserProfile> {
        val result = AppDependencies.networkApi.fetchUserProfile()
        // A response without data or without a profile becomes a server error, and nothing is
        // stored in that case.
        val data = result.data ?: return RequestResult.ServerError(result.title, result.message, result.code)
        val profile = data.profile ?: return RequestResult.ServerError(result.title, result.message, result.code)

        // convert, store the default tips and set the default serviceType
        val userProfile = UserProfile(profile)
        AppDependencies.tipsRepository.setDefaultTips(userProfile.defaultTips)
        AppDependencies.userDataRepository.updateUserProfile(userProfile)
        // When the profile carries no default service type, the previously set default is left
        // unchanged.
        profile.defaultServiceType?.let { AppDependencies.serviceTypesRepository.setDefaultCarTypeValue(it) }

        // apply the userprofile id to the metrics recorder
        metricsRecorder.onAccountCleared(userProfile.id)

        // use the first business profile of type "user" or "b2b" as the CS Business Profile
        val businessProfile = profile.profiles
            ?.firstOrNull { it.profileType == "user" || it.profileType == "b2b" }

        // businessProfile is null when the profile has no profiles list, and that null is still
        // passed on.
        AppDependencies.businessProfileRepository.setProfile(businessProfile)

        return RequestResult.Success(userProfile)
    }
}
