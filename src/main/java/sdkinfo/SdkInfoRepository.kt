/*
 * Calls the SDK info service through a Codec and converts each Retrofit response into a Result2:
 * either a Success carrying the body, or a Failure wrapping an SDKRuntimeException.
 */
package sdkinfo

import app.flow.Codec
import app.support.Failure
import app.support.Result2
import app.support.Success
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import logging.Logger
import sdk.request.SdkMetadataRequestFetcher.SdkMetadataRequest
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest
import retrofit2.Response

internal class SdkInfoRepository(
        val logger: Logger,
        private val sdkMetadataClient: Codec,
) {

    suspend fun fetchSdkVersion(request: SdkVersionRequest): Result2 {
        // The codec result is cast to a Retrofit Response; anything else throws ClassCastException
        // out of this method.
        val response = sdkMetadataClient.decode(request) as Response<*>

        // Success needs both a non-null body and a 2xx status. A 401, or a response with a missing
        // body, gives the same Failure message.
        return response.body()?.let {

            if (response.isSuccessful) {
                Success(data = it)
            } else {
                Failure(
                        SDKRuntimeException(RuntimeException("Failed to make API request for Sdk version - check your token"))
                )
            }
        } ?: Failure(SDKRuntimeException(RuntimeException("Failed to make API request for Sdk version - check your token")))
    }


    suspend fun fetchSdkMetadata(request: SdkMetadataRequest): Result2 {

        // Metadata goes through encode where the version call uses decode; the result handling is
        // otherwise identical.
        val response = sdkMetadataClient.encode(request) as Response<*>

        return response.body()?.let {
            if (response.isSuccessful) {
                Success(data = it)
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
        val TAG: String = SdkInfoRepository::class.java.canonicalName
                ?: SdkInfoRepository::class.java.simpleName
    }

}
