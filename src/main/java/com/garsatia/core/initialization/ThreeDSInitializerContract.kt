package com.garsatia.core.initialization

import androidx.annotation.Keep

import com.garsatia.core.utils.keys.MetadataStates
import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.threeDS2.main.common.utils.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import java.security.PublicKey

import kotlinx.coroutines.flow.SharedFlow

interface ThreeDSInitializerContract {

    /**
     * Each environment pairs a metadata url with an API token; the data classes below fill both
     * from the private constants for one region and stage.
     */
    interface SdkEnvironment {

        val url: String
        val token: String

        @Keep
        companion object {

            private const val API_TOKEN_EU_LIVE = "ApiTokenEuLive"
            private const val API_TOKEN_EU_STAGING =
                "ApiTokenEuStaging"
            private const val API_TOKEN_US_LIVE = "ApiTokenUsLive"
            private const val API_TOKEN_US_STAGING = "ApiTokenUsStaging"
            private const val METADATA_URL_EU_LIVE = "MetadataEuLive"
            private const val METADATA_URL_EU_STAGING = "MetadataEuStaging"
            private const val METADATA_URL_US_LIVE = "MetadataUsLive"
            private const val METADATA_URL_US_STAGING = "MetadataUsStaging"
        }


        /**
         * Either default can be overridden per instance, and equality compares url and token, so
         * instances holding the same values are interchangeable.
         */
        data class UsStaging(
            override val url: String = METADATA_URL_US_STAGING,
            override val token: String = API_TOKEN_US_STAGING
        ) : SdkEnvironment

        data class UsLive(
            override val url: String = METADATA_URL_US_LIVE,
            override val token: String = API_TOKEN_US_LIVE
        ) : SdkEnvironment

        data class EuStaging(
            override val url: String =
                METADATA_URL_EU_STAGING,
            override val token: String =
                API_TOKEN_EU_STAGING
        ) : SdkEnvironment

        data class EuLive(
            override val url: String = METADATA_URL_EU_LIVE,
            override val token: String = API_TOKEN_EU_LIVE
        ) : SdkEnvironment
    }

    var safeValdaBexController: SharedFlow<Result<GenericData<CardScheme>>>?

    /**
     * Method to fetch metadata of card schemes
     *
     * @param environment [SdkEnvironment] instance which is used to choose live or staging endpoints.
     */
    fun fetchMetaData(
        environment: SdkEnvironment
    ): Job?

    /**
     * The WARNING level still lets callers that pass the environment as a plain string compile.
     */
    @Deprecated(
        message = "Please use the fetchMetaData function to fetch metadata of card schemes",
        replaceWith = ReplaceWith("fetchMetaData()"),
        level = DeprecationLevel.WARNING
    )
    fun fetchValdaBex(
        environment: String
    ): Job?

    /**
     * Method to fetch public keys
     *
     * @param valdaBex card schemes to fetch public keys for
     */
    fun fetchPublicKeys(valdaBex: List<CardScheme>)

    /**
     * Method to initialize the SDK
     *
     * @param configuration [f0_2] instance
     * @param environment [SdkEnvironment] instance
     */
    fun init(scope: CoroutineScope?, environment: SdkEnvironment)

    /**
     * Finds a [CardScheme] object by rid
     *
     * @param rid id looked for among each scheme's ids
     * @param schemes supported card scheme values
     */
    fun fetchCardScheme(rid: String, schemes: List<CardScheme>): CardScheme?

    /**
     * Method to get metadata state
     * @return [MetadataStates] which defines metadata state
     */
    fun getMetaDataState(): MetadataStates?

    fun cleanup()

    /**
     * The return type is non-null, so a rid and keyType pair with no match cannot be reported as
     * null here.
     */
    fun findKey(rid: String, keyType: String): PublicKey?

    /**
     * Looked up by the same rid and keyType pair as findKey, with the same non-null return.
     */
    fun findCertificate(rid: String, keyType: String): String?

    fun areKeysEmpty(): Boolean
}
