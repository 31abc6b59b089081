/*
 * Loads app data for a user who is already logged in, after trying to refresh the auth token. A
 * FieldError from the refresh sends the user either to phone verification or, when it carries an
 * international message, to automatic logout. Every other result starts a location update and data
 * loading, and the continuation reports whether loading and permission granting have both
 * finished. Each outcome is shown through switchToState.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.getStringResource
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.RequestPhoneVerificationUseCase
import com.drabevia.android.taximagic.util.DialogState
import com.drabevia.android.taximagic.view.state.MainViewState
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger2

// The continuation is resumed only when data loading finishes or fails with a message
internal suspend fun MainViewModel.loadDataForLoggedInUserLambda(continuation: Continuation<Boolean>) {
    Logger2.d("MainViewModel", "loadDataForLoggedInUser")
    // The flag is cleared first, so it reads false until the loading branch below sets it again.
    userDataRepository.setAppDataLoadingFinished(false)
    // Show loading screen
    switchToState(MainViewState.ShowLoading())

    val tokenResult = userDataRepository.refreshTokenIfNeeded(false)

    // Only a FieldError leads to verification or logout; every other result, failures included,
    // falls through to data loading.
    when (tokenResult) {
        is RequestResult.FieldError -> {
            val intlUserMessage = tokenResult.intlMessage
            // A null or empty intlMessage selects the OTP path, and a non-empty one selects
            // logout.
            if (intlUserMessage.isNullOrEmpty()) {
                val id = tokenResult.id
                val email = tokenResult.email
                val phone = tokenResult.phone

                Logger2.d("MainViewModel", "checkAndUpdateToken tokenResult: $tokenResult, id: $id, email: $email, phone: $phone")

                val requestPhoneResult = RequestPhoneVerificationUseCase().requestVerification()
                when (requestPhoneResult) {
                    is RequestResult.Success -> {
                        Logger2.d("MainViewModel", "Phone verification requested successfully, switch to OTP verification screen")

                        val verificationToken = requestPhoneResult.data
                        // When the verification data is null, the JWT becomes an empty string and
                        // the retry counts and error stay null.
                        val jwt = verificationToken?.token ?: ""
                        val remainingRetrySms = verificationToken?.meta?.remainingRetries?.sms
                        val remainingRetryEmail = verificationToken?.meta?.remainingRetries?.email
                        val exhaustedRetriesError = verificationToken?.exhaustedRetriesError
                        switchToState(MainViewState.ShowOTPVerification(id, jwt, email, phone ,remainingRetrySms, remainingRetryEmail, exhaustedRetriesError))
                    }
                    else -> {
                        // The error code "not_solved_challenge" is replaced with a localized
                        // string, and any other failure keeps the message from the result.
                        val isChallengeError = requestPhoneResult.code == "not_solved_challenge"
                        val errorMessage = if (isChallengeError) {
                            getStringResource(TaxiMagicApplication, R.string.challenge_not_solved_error)
                        } else {
                            requestPhoneResult.message
                        }
                        Logger2.d("MainViewModel", "Phone verification request failed, errorMessage: $errorMessage")
                        metricsRecorder.trackPhoneVerificationRequestFailed(errorMessage, isChallengeError)
                        // Unlike the success path, this state gets no JWT or retry counts.
                        switchToState(MainViewState.ShowOTPVerificationForFailedInitialSms(id, email, phone))
                    }
                }

                Logger2.d("MainViewModel", "Run OTP check on app launch")
            } else {
                Logger2.d("MainViewModel", "Token renew failed for international user, perform logout")
                switchToState(MainViewState.AutoLogoutForINTLUser())
            }
        }

        else -> {
            // The location update runs in its own coroutine, so data loading below does not wait
            // for it.
            viewModelScope.launch {
                sendLocationUpdate()
            }

            val dialogState = dataLoader.startDataLoading()
            // Only DialogState.Empty counts as finished, and any other dialog state stores false.
            val finishedAppDataLoading = dialogState is DialogState.Empty
            userDataRepository.setAppDataLoadingFinished(finishedAppDataLoading)

            Logger2.d("MainViewModel", "loadDataForLoggedInUser appDataLoadingFinished: $finishedAppDataLoading, " +
                    "permissionsGrantingFinished: $isPermissionsGrantingFinished")
            // Both must be true to resume with true. For example, if loading finishes but
            // permissions are still pending, this branch is skipped, and it falls through to the
            // next check.
            if (userDataRepository.appDataLoadingFinished && isPermissionsGrantingFinished) {
                continuation.resume(true)
            } else if (dialogState is DialogState.Message2){
                // The failure screen is shown only when a JWT exists, but false is resumed either
                // way.
                if (userDataRepository.hasJwtToken()) {
                    switchToState(MainViewState.LoadingFailed(dialogState.title, dialogState.message))
                }
                continuation.resume(false)
            }
        }
    }
}
