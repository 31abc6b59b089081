/*
 * Collects the SDK version flow and routes each result. Success goes on to the progress flow,
 * Failure has its message logged, and any other Result2 is logged as an unexpected type.
 */
package app.keys

import app.support.Failure
import app.support.Result2
import app.support.Success
import kotlinx.coroutines.flow.FlowCollector

internal fun interface CollectEventsLambda {
    suspend operator fun invoke()
}

internal fun CollectEventsLambda(sdk: MetadataRepositoryImpl) = CollectEventsLambda {
    // Nothing is collected when sdkVersionFlowInstance is null.
    sdk.sdkVersionFlowInstance?.collect(
        EventCollector(sdk)
    )
}

internal class EventCollector(
    private val sdk: MetadataRepositoryImpl
) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
        when (value) {
            is Success -> sdk.progressFlowInstance?.emit(value)
            is Failure -> sdk.logger.e(MetadataRepositoryImpl.TAG, value.message.toString())
            else -> sdk.logger.e(MetadataRepositoryImpl.TAG, "not an EC key")
        }
    }
}
