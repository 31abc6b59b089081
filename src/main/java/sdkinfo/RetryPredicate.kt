/*
 * Same retry rule for the SDK version flow: an Error such as OutOfMemoryError yields false at
 * once, while an Exception on attempt 0, 1 or 2 yields true.
 */
package sdkinfo

import app.support.ErrorCodes
import app.support.Outcome
import com.garsatia.core.initialization.model.SdkVersionResponse
import kotlinx.coroutines.flow.FlowCollector

private class RetryPredicate: suspend (FlowCollector<Outcome<SdkVersionResponse>>, Throwable, Long) -> Boolean {

    override suspend fun invoke(
            t1: FlowCollector<Outcome<SdkVersionResponse>>,
            t2: Throwable,
            t3: Long,
    ): Boolean = t2 is Exception && (t3 < ErrorCodes.DEFAULT || t3 < 3)
}
