/*
 * Runs a login attempt with an email-or-phone and a password, and turns the outcome into
 * SignInViewState values emitted on the view model's state flow. Success emits SignInSuccess. Any
 * other result is logged and then routed, by its type and error code, to a phone or device
 * verification state or to a SignInFailed state carrying a message and a flag.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.LoginUseCase
import com.drabevia.android.taximagic.view.state.SignInViewState

class SignInCoroutine(
    private val emailOrPhoneNumber: String,
    private val password: String,
    private val viewModel: SignInViewModel
) {
    suspend operator fun invoke() {
        val useCase = LoginUseCase(emailOrPhoneNumber, password)
        when (val result = useCase.authenticate()) {
            is RequestResult.Success -> {
                viewModel.stateFlow.emit(SignInViewState.SignInSuccess())
            }
            else -> {
                LogUtils.logError("Sign in failed: ", result.message, "SignInViewModel")
                // Branches are checked in order, so a VerificationRequired result wins even if its
                // code or message would also match a later branch.
                when {
                    result is RequestResult.VerificationRequired -> {
                        // The phone path replaces a null token with an empty string. The device
                        // path passes the token unchanged and also carries the remaining email
                        // retries.
                        if (result.isOtpPhoneVerification) {
                            viewModel.stateFlow.emit(
                                SignInViewState.PhoneVerificationRequired(
                                    result.id,
                                    result.token ?: "",
                                    result.email,
                                    result.phone,
                                    result.remainingRetriesSms,
                                    result.exhaustedRetriesError,
                                    result.intlMessage
                                )
                            )
                        } else {
                            viewModel.stateFlow.emit(
                                SignInViewState.DeviceVerificationRequired(
                                    result.id,
                                    result.email,
                                    result.phone,
                                    result.token,
                                    result.remainingRetriesSms,
                                    result.remainingRetriesEmail,
                                    result.exhaustedRetriesError,
                                    result.intlMessage
                                )
                            )
                        }
                    }
                    // An unsolved challenge shows a localized error string with the flag set to
                    // false.
                    result.code == "not_solved_challenge" -> {
                        viewModel.stateFlow.emit(
                            SignInViewState.SignInFailed(
                                UseCaseHelper.getStringResource(TaxiMagicApplication.Companion, R.string.challenge_not_solved_error_login), false
                            )
                        )
                    }
                    // For example, the code authenticated_without_id, or any other code with a
                    // null or empty message, shows the localized missing-id error with the flag
                    // true. This is the only branch in this file that sets the flag.
                    result.code == "authenticated_without_id" || result.message.isNullOrEmpty() -> {
                        viewModel.stateFlow.emit(
                            SignInViewState.SignInFailed(
                                UseCaseHelper.getStringResource(TaxiMagicApplication.Companion, R.string.id_missing_error_sign_in), true
                            )
                        )
                    }
                    else -> {
                        // The server message is shown as it is. It cannot be null or empty here,
                        // because the previous branch catches both.
                        viewModel.stateFlow.emit(SignInViewState.SignInFailed(result.message, false))
                    }
                }
            }
        }
    }
}
