package app.flow

import sdk.request.SdkMetadataRequestFetcher.SdkMetadataRequest
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest

/**
 * The vendor's metadata client: encode fetches the card-scheme metadata for a metadata request,
 * decode posts the SDK-version check for a version request.
 */
internal interface Codec {
    suspend fun encode(request: SdkMetadataRequest): Any

    suspend fun decode(request: SdkVersionRequest): Any
}
