/*
 * Flow body for the metadata request: it logs the request at error level, then emits exactly one
 * Result2 from the repository.
 */
package sdkinfo

import app.support.Result2
import kotlinx.coroutines.flow.FlowCollector
import sdk.request.SdkMetadataRequestFetcher.SdkMetadataRequest

private class SdkMetadataEmitter(
        val repository: SdkInfoRepository,
        val request: SdkMetadataRequest
): suspend (FlowCollector<Result2>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Result2>) {
        repository.logger.e(
                SdkInfoRepository.TAG,
                "calling fetchSdkMetaData with request $request"
        )
        // Exceptions thrown by the fetch, such as a failed cast, propagate to the collector
        // instead of being emitted.
        flowCollector.emit(
                repository.fetchSdkMetadata(
                        request = request
                )
        )

    }
}
