/*
 * Creates a business profile on the server for the stored user id, then stores it and, if the
 * repository holds a business payment, saves that payment too. An ErrorMessage2 result is not
 * taken as failure at once. Instead, it waits for connectivity, refetches the user's profiles and
 * accepts the first "user" or "b2b" entry whose name and email match the inputs. Any other outcome
 * becomes a server error. Both success paths end in saveProfileAndAttachPayment.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.UserBusinessProfileBody
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.AccountType
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.BusinessProfileRepository

class CreateBusinessProfileUseCase(
    private val name: String,
    private val email: String
) {
    private val businessProfileRepository: BusinessProfileRepository =
        AppDependencies.businessProfileRepository

    companion object {
        private const val TAG = "CreateBusinessProfileUseCase"
    }

    suspend fun execute(): RequestResult<*> {
        val businessProfileBody = UserBusinessProfileBody(
            name = name,
            email = email,
            profileType = AccountType.USER.value
        )
        // The !! throws if the user id is null, so it must be set before execute is called.
        val id = AppDependencies.userDataRepository.id!!
        val creationResult =
            AppDependencies.networkApi.createBusinessProfile(id, businessProfileBody)
        return when (creationResult) {
            is RequestResult.Success -> {
                val businessProfile = creationResult.data
                saveProfileAndAttachPayment(businessProfile)
            }
            is RequestResult.ErrorMessage2 -> {
                // Wait for connectivity, then reload the profile and check whether the
                // business profile with this name and email exists anyway.
                CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)
                val profilesResult = AppDependencies.networkApi.fetchUserProfile()
                // A null list, or a list with no "user" or "b2b" entry, yields null.
                val businessProfile =
                    profilesResult.data?.profile?.profiles?.firstOrNull { profile ->
                        profile.profileType == "user" || profile.profileType == "b2b"
                    }
                // A null match fails here, because the non-null name cannot equal a null name.
                if (businessProfile?.name == this.name &&
                    businessProfile.email?.address == this.email) {
                    saveProfileAndAttachPayment(businessProfile)
                } else
                    creationResult.toServerError()
            }
            else -> creationResult.toServerError()
        }
    }

    /**
     * Returns Success(null) when no business payment is held, otherwise whatever the payment save
     * returns.
     */
    suspend fun saveProfileAndAttachPayment(businessProfile: BusinessProfile?): RequestResult<*> {
        val businessPayment = businessProfileRepository.businessPayment
        // The creation metric and the stored profile happen before the payment save, so a failed
        // payment still leaves the profile set.
        AppDependencies.metricsRecorder.onBusinessProfileCreated()
        businessProfileRepository.setProfile(businessProfile)
        return if (businessPayment != null)
            ChargePaymentMethodUseCase(businessPayment, true).savePayment()
        else
            RequestResult.Success(null)
    }


}
