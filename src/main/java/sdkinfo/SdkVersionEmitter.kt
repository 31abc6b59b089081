package sdkinfo

import app.support.Outcome
import com.garsatia.core.initialization.model.SdkVersionResponse
import kotlinx.coroutines.flow.FlowCollector
import sdk.request.SdkVersionRequestFetcher.SdkVersionRequest

/**
 * Shaped as a flow builder block: each collection makes a new request and emits exactly one
 * Outcome.
 */
private class SdkVersionEmitter(
        val repository: SdkInfoRepository,
        val request: SdkVersionRequest
): suspend (FlowCollector<Outcome<SdkVersionResponse>>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Outcome<SdkVersionResponse>>) {
        repository.logger.e(
                SdkInfoRepository.TAG,
                "calling fetchSdkVersion with request $request"
        )
        // Exceptions from fetchSdkVersion propagate out of the flow instead of becoming a Failure
        // here.
        flowCollector.emit(repository.fetchSdkVersion(request =  request))
    }
}
