/*
 * Logs a user in by solving a server challenge first, then sending the login with the challenge
 * answer and the password, and updating the stored user to match the outcome. The password is
 * stored before any network call. It is cleared on each failure path, so it stays stored only
 * after a login with an id or when verification is required.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.network.LoginBody
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.usecase.SolveChallengeUseCase

class LoginUseCase(
    private val login: String,
    private val password: String
) {

    private val metricsRecorder = AppDependencies.metricsRecorder
    private val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }

    suspend fun authenticate(): RequestResult<LoginResponse> {
        userDataRepository.storeOtpPassword(password)
        val challenge = SolveChallengeUseCase().solve()
        if (challenge !is RequestResult.Success) {
            userDataRepository.clearStoredPasswords()
            return RequestResult.ServerError(challenge.title, challenge.message, challenge.code)
        }
        val loginRequest = LoginBody(login, challenge.data ?: "")
        val loginResponse = AppDependencies.networkApi.login(loginRequest, password)
        val user = loginResponse.data
        // Branch order matters: returned user data is checked before the verification-required
        // case, and anything else counts as a failure.
        return when {
            user != null -> {
                val id = user.id ?: ""
                // A missing or empty id counts as a failed login and is reported under its own
                // error code instead of the server's response.
                if (id.isEmpty()) {
                    metricsRecorder.onLoginFailed(loginResponse.message)
                    userDataRepository.clearStoredPasswords()
                    RequestResult.ServerError(title = null, message = null, code = "authenticated_without_id")
                } else {
                    val userModel = User(user)
                    userDataRepository.saveUserAndToken(userModel, user.token)
                    metricsRecorder.onLoggedIn(id, false)
                    loginResponse
                }
            }
            loginResponse is RequestResult.VerificationRequired -> {
                // Stores a user holding only the response id, and leaves the stored password in
                // place.
                val verificationUser = User().apply { this.id = loginResponse.id }
                userDataRepository.updateCurrentUser(verificationUser)
                loginResponse
            }
            else -> {
                metricsRecorder.onLoginFailed(loginResponse.message)
                userDataRepository.clearStoredPasswords()
                loginResponse
            }
        }
    }
}
