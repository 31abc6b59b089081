package sdkinfo

import api.SdkMetadataClient
import app.support.Failure
import app.support.Outcome
import app.support.Success
import com.garsatia.core.initialization.model.SdkVersionResponse
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import logging.Logger
import sdk.request.SdkMetadataRequestFetcher.SdkMetadataRequest
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest

/**
 * logger is public because the emitter and error handler classes log through it.
 */
internal class SdkInfoRepository(
        val logger: Logger,
        private val sdkMetadataClient: SdkMetadataClient,
) {

    /**
     * Exceptions thrown by the client are not caught here and reach the caller.
     */
    suspend fun fetchSdkVersion(request: SdkVersionRequest): Outcome<SdkVersionResponse> {
        val response = sdkMetadataClient.fetchSdkVersion(request)

        // A null body always gives Failure whatever the status; Success needs both a body and a
        // successful status.
        return response.body()?.let {

            if (response.isSuccessful) {
                Success(value = it)
            } else {
                // A body with an unsuccessful status is also a Failure with the same message.
                Failure(
                        SDKRuntimeException(RuntimeException("Failed to make API request for Sdk version - check your token"))
                )
            }
        } ?: Failure(SDKRuntimeException(RuntimeException("Failed to make API request for Sdk version - check your token")))
    }


    /**
     * Same rules as fetchSdkVersion: Success only for a successful response with a non-null body.
     */
    suspend fun fetchSdkMetadata(request: SdkMetadataRequest): Outcome<GenericData> {

        val response = sdkMetadataClient.fetchSdkMetadata(request)

        return response.body()?.let {
            if (response.isSuccessful) {
                Success(value = it)
            } else {
                Failure(
                        SDKRuntimeException(RuntimeException("Failed to make API request - check your token"))
                )
            }
        } ?: Failure(
                SDKRuntimeException(RuntimeException("Failed to make API request - check your token"))
        )
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, hence the simpleName fallback.
         */
        val TAG: String = SdkInfoRepository::class.java.canonicalName
                ?: SdkInfoRepository::class.java.simpleName
    }

}
