/*
 * Wraps a pair of challenge response messages, the new one and the old one, in a private request
 * object and passes it to the challenge repository's comparison method, returning that method's
 * result. Either message may be null, and nothing here checks them before the repository receives
 * them.
 */
package com.garsatia.core.domain

import androidx.annotation.Keep
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject

open class ChallengeMessagesComparisonUseCase @Inject constructor(
    private val logger: LogWrapperContract,
    private val challengeRepository: ChallengeRepositoryContract
) {
    /**
     * The return type is inferred from the repository call, so changing that method's return type
     * also changes this one.
     */
    fun compareChallengeResponseMessages(
        newChallengeResponse: ChallengeResponseMessage?,
        oldChallengeResponse: ChallengeResponseMessage?
    ) = challengeRepository.challengeResponseMessagesComparison(
        ChallengeRequest(newChallengeResponse, oldChallengeResponse)
    )

    /**
     * Constructor order matters: the first argument is served as the new message and the second as
     * the old, so swapping them would reverse the comparison.
     */
    private data class ChallengeRequest(
        var newCres: ChallengeResponseMessage?,
        var oldCres: ChallengeResponseMessage?
    ) : RequestData {
        override fun fetchNewChallengeResponseMessage(): ChallengeResponseMessage? = newCres
        override fun fetchOldChallengeResponseMessage(): ChallengeResponseMessage? = oldCres
    }

    @Keep
    companion object {
        private val logTag = ChallengeMessagesComparisonUseCase::class.java.canonicalName ?: "ChallengeMessagesComparisonUseCase"
    }
}
