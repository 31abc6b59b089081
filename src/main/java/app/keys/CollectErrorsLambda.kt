/*
 * Turns the repository's error source into a flow with FlowSupport.toFlow and records each
 * Throwable it yields as a LoadResult.Failure in metadataState.
 */
package app.keys

import app.support.FlowSupport
import valdabex.LoadResult
import kotlinx.coroutines.flow.FlowCollector

internal fun interface CollectErrorsLambda {
    suspend operator fun invoke()
}

internal fun CollectErrorsLambda(sdk: MetadataRepositoryImpl) = CollectErrorsLambda {
    // Nothing is collected when errorFlowInstance is null.
    sdk.errorFlowInstance?.let {
        FlowSupport.toFlow(it).collect(
            ErrorCollector(sdk)
        )
    }
}

internal class ErrorCollector(
    private val sdk: MetadataRepositoryImpl
) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        // Each new error overwrites whatever state was set before, so only the latest failure
        // remains.
        sdk.metadataState = LoadResult.Failure(value)
    }
}
