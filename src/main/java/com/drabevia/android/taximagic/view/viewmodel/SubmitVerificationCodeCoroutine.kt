package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.DeviceVerificationViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Submits a verification code, using the phone-code check in phone verification mode and the
 * email-code check otherwise, and reports the outcome to [EmailAndPhoneOtpVerificationViewModel].
 */
class SubmitVerificationCodeCoroutine(
    private val viewModel: EmailAndPhoneOtpVerificationViewModel,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Phone verification mode submits the code through verifyPhoneCode. Otherwise it goes
        // through verifyEmailCode, with false as the third argument.
        val result = if (viewModel.isPhoneVerificationMode) {
            AppDependencies.networkApi.verifyPhoneCode(code, viewModel.token)
        } else {
            AppDependencies.networkApi.verifyEmailCode(code, viewModel.token, false)
        }
        when (result) {
            is RequestResult.Success -> {
                viewModel.onRetriesExhausted()
                // A null data payload passes a null token to saveJwtToken.
                viewModel.userDataRepository.saveJwtToken(result.data?.token)
                viewModel.stateLiveData.postValue(DeviceVerificationViewState.DeviceVerified())
            }

            else -> {
                // On failure the error message and mode go back to verifyCode before the failed
                // state is posted.
                viewModel.verifyCode(result.message, viewModel.isPhoneVerificationMode)
                viewModel.stateLiveData.postValue(DeviceVerificationViewState.VerificationCodeFailed())
            }
        }
    }
}
