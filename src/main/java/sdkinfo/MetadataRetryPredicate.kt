/*
 * Retry predicate for the metadata flow: it is true only when the throwable is an Exception and
 * attempt t3 is under 3 or under ErrorCodes.DEFAULT, so attempt 2 always passes.
 */
package sdkinfo

import app.support.ErrorCodes
import app.support.Outcome
import com.garsatia.sharedtemp.model.schemes.GenericData
import kotlinx.coroutines.flow.FlowCollector

private class MetadataRetryPredicate: suspend (FlowCollector<Outcome<GenericData>>, Throwable, Long) -> Boolean {

    override suspend fun invoke(
            t1: FlowCollector<Outcome<GenericData>>,
            t2: Throwable,
            t3: Long,
    ) = t2 is Exception && (t3 < ErrorCodes.DEFAULT || t3 < 3)
}
