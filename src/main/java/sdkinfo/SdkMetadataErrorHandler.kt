/*
 * Handles an exception thrown upstream in the metadata flow by logging its message and emitting
 * one Failure. That Failure's RequestException carries ErrorCodes.DEFAULT and the original
 * throwable as its cause.
 */
package sdkinfo

import app.support.ErrorCodes
import app.support.Failure
import app.support.Outcome
import com.garsatia.sharedtemp.model.schemes.GenericData
import errors.RequestException
import kotlinx.coroutines.flow.FlowCollector

private class SdkMetadataErrorHandler(
        val repository: SdkInfoRepository
): suspend (FlowCollector<Outcome<GenericData>>, Throwable) -> Unit {

    override suspend fun invoke(
            t1: FlowCollector<Outcome<GenericData>>,
            t2: Throwable,
    ) {
        // A throwable without a message logs as "Api call failed: null".
        repository.logger.d(SdkInfoRepository.TAG, "Api call failed: ${t2.message}")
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
