/*
 * Runs code verification with the view model's token and posts EmailVerified for a Success result,
 * else EmailVerificationFailed, to its stateLiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.VerifyCodeUseCase
import com.drabevia.android.taximagic.view.state.VerifyEmailViewState

internal suspend fun verifyEmailCode(vm: VerifyEmailViewModel, code: String) {
    // The token must be set beforehand, or this throws.
    val result = VerifyCodeUseCase(vm.token!!, code, true).verifyCode()
    if (result is RequestResult.Success) {
        vm.stateLiveData.value = VerifyEmailViewState.EmailVerified()
    } else {
        vm.stateLiveData.value = VerifyEmailViewState.EmailVerificationFailed()
    }
}
