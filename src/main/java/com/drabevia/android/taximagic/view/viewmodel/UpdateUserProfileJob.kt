/*
 * Sends the given user attributes through the update use case and reports the outcome to the
 * profile view model, either as a success state or as a failed state carrying the result's
 * message.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.UpdateUserAttributesUseCase
import com.drabevia.android.taximagic.view.state.ProfileViewState

class UpdateUserProfileJob(
    private val userAttributes: UserAttributes,
    private val profileViewModel: ProfileViewModel,
) {
    suspend fun run() {
        val requestResult: RequestResult<*> = UpdateUserAttributesUseCase(userAttributes)
            .updateAttributes()
        if (requestResult is RequestResult.Success) {
            profileViewModel.stateLiveData.setValue(ProfileViewState.UpdateUserProfileSuccess())
        } else {
            profileViewModel.stateLiveData.setValue(ProfileViewState.UpdateUserProfileFailed(requestResult.message))
        }
    }
}
