/*
 * Registers a user from the given body and password, then turns the network outcome into a stored
 * user or a cleared session. A success without a user id is rejected. A connection error waits for
 * connectivity and falls back to logging in with the same email and password. Any other result
 * yields no user. Every path ends by recording a registration metric.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import logging.Logger2

internal class RegistrationUseCase(
    private val registrationBody: RegistrationBody,
    private val password: String
) {

    companion object {
        private const val TAG = "RegistrationUseCase"
        const val ERROR_CODE_AUTHENTICATED_WITHOUT_ID = "authenticated_without_id"
    }

    private val metricsRecorder = AppDependencies.metricsRecorder
    private val userDataRepository = AppDependencies.userDataRepository

    suspend fun register(): RequestResult<User> {
        // The password is stored before the request, so it stays stored even when registration
        // then fails.
        userDataRepository.storeOtpPassword(password)

        Logger2.d(TAG, "Run request")
        val networkResult = AppDependencies.networkApi.register(registrationBody, password)
        val user: User? = when (networkResult) {
            is RequestResult.Success -> {
                val registrationUser = networkResult.data
                if (registrationUser?.id.isNullOrEmpty()) {
                    // Authenticated without user id - never register user in such case,
                    // just clear session and set error
                    val errorMessage = networkResult.message
                    userDataRepository.clearSession()

                    metricsRecorder.onRegistrationFailed(errorMessage)
                    // This early return skips the shared failure branch below, so the caller gets
                    // the dedicated error code instead of the network result's code.
                    return RequestResult.ServerError(null, null, ERROR_CODE_AUTHENTICATED_WITHOUT_ID)
                } else {
                    User(registrationUser)
                }
            }

            is RequestResult.ErrorMessage2 -> {
                // Wait for internet connection
                CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)

                // If API request failed - try to login
                val loginResult = LoginUseCase(registrationBody.email, password).authenticate()
                Logger2.d(TAG, "loginResult isSuccess: ${loginResult is RequestResult.Success}")
                // A failed login leaves data null, so this path also falls through to the failure
                // branch.
                loginResult.data?.let { User(it) }
            }

            else -> null
        }

        if (user != null) {
            userDataRepository.updateCurrentUser(user)
            metricsRecorder.onRegistered(user)
            return RequestResult.Success(user)
        } else {
            // Something wrong happened - just clear session and set error
            val errorMessage = networkResult.message
            userDataRepository.clearSession()

            metricsRecorder.onRegistrationFailed(errorMessage)
            // On the login fallback path, title, message and code still come from the original
            // registration error, not from the login result.
            return RequestResult.ServerError(networkResult.title, networkResult.message, networkResult.code)
        }
    }
}
