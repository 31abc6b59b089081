/*
 * Error handler for the SDK version flow: instead of rethrowing, it turns any upstream throwable
 * into a Failure, so collectors receive a value rather than an exception.
 */
package sdkinfo

import app.support.ErrorCodes
import app.support.Failure
import app.support.Outcome
import com.garsatia.core.initialization.model.SdkVersionResponse
import errors.RequestException
import kotlinx.coroutines.flow.FlowCollector

private class SdkVersionErrorHandler(val repository: SdkInfoRepository): suspend (FlowCollector<Outcome<SdkVersionResponse>>, Throwable) -> Unit  {

    override suspend fun invoke(
            t1: FlowCollector<Outcome<SdkVersionResponse>>,
            t2: Throwable,
    ) {
        repository.logger.d(SdkInfoRepository.TAG, "Api call failed: ${t2.message}")
        // The error code is fixed at ErrorCodes.DEFAULT whatever the cause; the original throwable
        // stays reachable as the cause.
        t1.emit(
                Failure(
                        failureException = RequestException(
                                errorCode = ErrorCodes.DEFAULT,
                                cause = t2
                        )
                )
        )
    }
}
