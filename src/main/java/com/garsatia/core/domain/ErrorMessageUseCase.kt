/*
 * Passes an error message and an ACS URL, either of which may be null, to the challenge repository
 * as one RequestData object. It suspends until the repository's send finishes and returns that
 * result.
 */
package com.garsatia.core.domain

import androidx.annotation.Keep
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.ErrorMessage
import javax.inject.Inject

class ErrorMessageUseCase @Inject constructor(
    private val logger: LogWrapperContract,
    private val challengeRepository: ChallengeRepositoryContract
) {

    /**
     * This must be called from a coroutine or another suspend function, because the repository
     * call it forwards to suspends.
     */
    suspend fun sendErrorMessageToAcs(
        errorMessage: ErrorMessage?,
        acsUrl: String?
    ) = challengeRepository.sendErrorMessageToAcs(ErrorRequest(errorMessage, acsUrl))

    /**
     * This request type is public, unlike its counterparts in the other use cases, so other code
     * can build one directly.
     */
    data class ErrorRequest(
        private var errorMessage: ErrorMessage?,
        private var url: String?
    ) : RequestData {
        override fun fetchErrorMessage(): ErrorMessage? = errorMessage
        override fun fetchUrl(): String? = url
    }

    @Keep
    companion object {
        private val logTag: String =
            ErrorMessageUseCase::class.java.canonicalName ?: "ErrorMessageUseCase"
    }
}
