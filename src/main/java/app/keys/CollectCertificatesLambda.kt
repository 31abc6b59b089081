/*
 * Subscribes to the repository's certificate flow and hands each result to CertificateCollector;
 * collect suspends until that flow completes.
 */
package app.keys

import app.support.Result2
import app.support.Success
import kotlinx.coroutines.flow.FlowCollector

internal fun interface CollectCertificatesLambda {
    suspend operator fun invoke()
}

internal fun CollectCertificatesLambda(sdk: MetadataRepositoryImpl) =
    CollectCertificatesLambda {
        // Nothing is collected when valdaBexFlowInstance is null.
        sdk.valdaBexFlowInstance?.collect(
            CertificateCollector(sdk)
        )
    }

internal class CertificateCollector(
    private val sdk: MetadataRepositoryImpl
) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
        // Only Success results reach the progress flow; every other Result2 is logged and dropped,
        // and nothing is emitted when progressFlowInstance is null.
        when (value) {
            is Success -> sdk.progressFlowInstance?.emit(value)
            else -> sdk.logger.e(MetadataRepositoryImpl.TAG, "not a certificate")
        }
    }
}
