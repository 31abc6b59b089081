/*
 * Requests SDK metadata. fetchMetadata logs a debug line, then packs the URL, the API token and
 * the list of items to fetch into a RequestData object. It returns the result of the metadata
 * repository's fetch.
 */
package com.garsatia.core.domain

import androidx.annotation.Keep
import com.garsatia.core.initialization.model.repositories.SdkMetadataRepositoryContract
import com.garsatia.core.utils.RequestData
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import javax.inject.Inject

open class MetadataUseCase @Inject constructor(
    private val logger: LogWrapperContract,
    private val sdkMetadataRepository: SdkMetadataRepositoryContract
) {

    fun fetchMetadata(url: String, apiToken: String, toFetch: Array<String>) = run {
        logger.d(TAG, "Fetch card schemes meta data")
        sdkMetadataRepository.fetchSdkMetaData(SdkMetadataRequest(url, apiToken, toFetch))
    }

    /**
     * Because this data class holds an Array field, its generated equals and hashCode compare that
     * array by identity, not by contents.
     */
    private data class SdkMetadataRequest(
        var url: String,
        var token: String,
        var toFetch: Array<String>
    ) : RequestData {
        /**
         * The items to fetch are exposed through fetchExpiredRIds, so the repository reads them
         * under that name.
         */
        override fun fetchExpiredRIds(): Array<String>? = toFetch
        override fun fetchToken(): String? = token
        override fun fetchUrl(): String? = url
        /**
         * Each fetcher unrelated to metadata returns null, so a repository that reads challenge,
         * error, information or cek data from this request gets nothing.
         */
        override fun fetchNewChallengeResponseMessage() = null
        override fun fetchOldChallengeResponseMessage() = null
        override fun fetchErrorMessage() = null
        override fun fetchChallengeRequest() = null
        override fun fetchInformationData() = null
        override fun fetchCek() = null
    }

    @Keep
    companion object {
        private val TAG = MetadataUseCase::class.java.canonicalName ?: "MetadataUseCase"
    }
}
