/*
 * Asks for a phone verification token by first solving a challenge with SolveChallengeUseCase and
 * sending its answer to fetchPhoneToken; a failed challenge ends the request as a ServerError
 * carrying its title, message and code.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.SolveChallengeUseCase

class RequestPhoneVerificationUseCase {

  companion object {
    private const val TAG = "RequestPhoneVerificationUseCase"
  }

  suspend fun requestVerification(): RequestResult<VerificationToken> {
    return SolveChallengeUseCase().solve().let { result ->
      if (result is RequestResult.Success) {
        // A null or empty answer is sent as an empty string.
        result.data
          .takeUnless { it.isNullOrEmpty() }
          ?.let { sendVerification(it) }
          ?: sendVerification("")
      } else {
        RequestResult.ServerError(result.title, result.message, result.code)
      }
    }
  }

  suspend fun sendVerification(
    challengeResponse: String
  ) = AppDependencies.networkApi.fetchPhoneToken(challengeResponse)
}
