/*
 * Sends a name and email update for one business profile of the current user. On success it stores
 * the returned profile in the business profile repository, and it returns the response unchanged
 * either way.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.drabevia.android.taximagic.network.RequestResult

class UpdateBusinessProfileUseCase(
        private val name: String?,
        private val email: String?,
        private val profileId: Int
) {

    suspend fun updateProfile(): RequestResult<BusinessProfile> {
        val profileUpdate = UserBusinessProfileBody(name, email, null)
        val updateResponse = AppDependencies.networkApi.updateBusinessProfile(
            AppDependencies.userDataRepository.id!!,
            profileId,
            profileUpdate
        )
        if (updateResponse is RequestResult.Success) {
            AppDependencies.businessProfileRepository.setProfile(updateResponse.data)
        }
        return updateResponse
    }
}
