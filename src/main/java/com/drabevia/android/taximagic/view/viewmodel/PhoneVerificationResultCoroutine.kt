/*
 * Asks whether the user's phone is verified and posts the answer to the profile view as a
 * PhoneVerificationResult.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.CheckPhoneVerificationUseCase
import com.drabevia.android.taximagic.view.state.ProfileViewState

class PhoneVerificationResultCoroutine(
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        val result = CheckPhoneVerificationUseCase().isPhoneVerified()
        if (result is RequestResult.Success<*>) {
            // The comparison with true counts null or non-Boolean data as unverified; a failed
            // request also posts false, so the view always gets a result.
            viewModel.stateLiveData.value = ProfileViewState.PhoneVerificationResult(result.data == true)
        } else {
            viewModel.stateLiveData.value = ProfileViewState.PhoneVerificationResult(false)
        }
    }
}
