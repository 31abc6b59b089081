/*
 * Flow body for the SDK version request: each invocation logs the request through its toString and
 * emits the single Result2 returned by fetchSdkVersion, whether Success or Failure.
 */
package sdkinfo

import app.support.Result2
import kotlinx.coroutines.flow.FlowCollector
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest

private class SdkVersionEmitter(
        val repository: SdkInfoRepository,
        val request: SdkVersionRequest
): suspend (FlowCollector<Result2>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Result2>) {
        repository.logger.e(
                SdkInfoRepository.TAG,
                "calling fetchSdkVersion with request $request"
        )
        flowCollector.emit(repository.fetchSdkVersion(request =  request))
    }
}
