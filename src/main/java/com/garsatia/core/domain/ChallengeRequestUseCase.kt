/*
 * Sends a challenge request string to an ACS. It logs a debug line, then packs the request text
 * and the ACS URL into a private RequestData object and gives it to the challenge repository,
 * returning the repository's result unchanged.
 */
package com.garsatia.core.domain

import androidx.annotation.Keep
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject

class ChallengeRequestUseCase @Inject constructor(
    private val logger: LogWrapperContract,
    private val challengeRepository: ChallengeRepositoryContract
) {
    /**
     * run returns its last expression, so the result is the repository call's result. The URL may
     * be null, but the request text may not.
     */
    fun sendChallengeRequest(challengeRequest: String, acsUrl: String?) = run {
        logger.d(TAG, "send challenge request to ACS")
        challengeRepository.sendChallengeRequestToAcs(
            ChallengeRequest(
                challengeRequest,
                acsUrl
            )
        )
    }

    /**
     * The fields are nullable even though the request text arrives non-null, matching the nullable
     * fetchers they back.
     */
    private data class ChallengeRequest(
        var requestData: String?,
        var url: String?
    ) : RequestData {
        override fun fetchChallengeRequest(): String? = requestData
        override fun fetchUrl(): String? = url
    }

    @Keep
    companion object {
        private val TAG: String = ChallengeRequestUseCase::class.java.canonicalName ?: "ChallengeRequestUseCase"
    }
}
