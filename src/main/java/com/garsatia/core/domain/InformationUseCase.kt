/*
 * Builds an InformationData from five optional strings and wraps it in a RequestData object. It
 * then asks the challenge repository for the matching information data and returns the result of
 * that call.
 */
package com.garsatia.core.domain

import androidx.annotation.Keep
import com.garsatia.core.transaction.model.InformationData
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract
import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject

open class InformationUseCase @Inject constructor(
    private val logger: LogWrapperContract,
    private val challengeRepository: ChallengeRepositoryContract
) {

    /**
     * The arguments reach the InformationData constructor by position in the order shown.
     * Reordering the parameters here or there would silently mix up the version, header, details,
     * additional and other text.
     */
    fun fetchInformation(
        messageVersion: String?,
        header: String?,
        details: String?,
        additional: String?,
        other: String?
    ) = challengeRepository.fetchInformationData(
        InformationRequest(
            InformationData(
                messageVersion,
                header,
                details,
                additional,
                other
            )
        )
    )

    private data class InformationRequest(
        var information: InformationData
    ) : RequestData {
        // The return type is nullable to match the overridden fetcher, but it always returns the
        // non-null InformationData built in fetchInformation.
        override fun fetchInformationData(): InformationData? = information
    }

    @Keep
    companion object {
        private val logTag = InformationUseCase::class.java.canonicalName ?: "InformationUseCase"
    }
}
