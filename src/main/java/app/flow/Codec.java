package app.flow;

import sdk.request.SdkMetadataRequestFetcher.SdkMetadataRequest;
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest2;
import sdkinfo.SdkMetadataContinuation;
import sdkinfo.SdkVersionContinuation;

/**
 * The continuation types are crossed between the two methods.
 */
public interface Codec {
    /**
     * Encode pairs a metadata request with a version continuation.
     */
    Object encode(SdkMetadataRequest metadataRequest, SdkVersionContinuation next);
    
    /**
     * Decode pairs a version request with a metadata continuation.
     */
    Object decode(SdkVersionRequest2 apiResponse, SdkMetadataContinuation next);
}
