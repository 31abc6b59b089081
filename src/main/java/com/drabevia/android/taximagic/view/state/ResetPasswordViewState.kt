/*
 * Sealed set of password-reset outcomes: started, succeeded with a possibly null response, or
 * failed with an optional error message.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse

sealed class ResetPasswordViewState {

    class ResetPasswordStarted : ResetPasswordViewState()
    class ResetPasswordSuccess(val response: PasswordResetResponse?) : ResetPasswordViewState()
    class ResetPasswordFailed(val errorMessage: String?): ResetPasswordViewState()
}
