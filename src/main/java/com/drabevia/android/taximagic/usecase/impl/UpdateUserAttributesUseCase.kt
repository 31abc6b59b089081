/*
 * Sends user attributes to the server and applies them locally only on success. The default tip is
 * stored and reported unless its value is -1. The returned user fields are copied onto the current
 * user, whose default service type then becomes the default car type. The network result is
 * returned unchanged in every case.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.network.RequestResult

class UpdateUserAttributesUseCase(
    private val attributes: UserAttributes
) {
    private val tipsRepository = AppDependencies.tipsRepository
    private val serviceTypesRepository = AppDependencies.serviceTypesRepository
    private val userDataRepository = AppDependencies.userDataRepository

    suspend fun updateAttributes(): RequestResult<*> {
        val result = AppDependencies.networkApi.updateUserAttributes(attributes)
        when (result) {
            is RequestResult.Success -> {
                with(attributes.getDefaultTips()) {
                    if (value != -1) {
                        tipsRepository.setDefaultTips(this)
                        AppDependencies.metricsRecorder.onDefaultTipChosen(this)
                    }
                }

                // A null response body skips the user update and the hideKeyboard call, though the
                // tip step above has already run.
                result.data?.let {
                    // With no current user, nothing is copied and the default car type is not
                    // changed, but hideKeyboard still runs.
                    userDataRepository.currentUser?.apply {
                        firstName = it.firstName
                        lastName = it.lastName
                        email = it.emailAddress
                        phoneNumber = it.phoneNumber
                        countryId = it.countryId
                        defaultServiceType = it.defaultServiceType
                        blocks = it.blocks
                    }

                    userDataRepository.currentUser?.defaultServiceType?.let {
                        serviceTypesRepository.setDefaultCarTypeValue(it)
                    }

                    AppDependencies.cleverTapHelper.hideKeyboard()
                }
            }
            // Other results leave the stored tips and user fields as they are.
            else -> {}
        }
        return result
    }
}
