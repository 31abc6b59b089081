package app.keys

import app.support.Failure
import app.support.Result2
import app.support.Success

import jobs.CoroutineUtils

import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.FlowCollector

/**
 * A class responsible for fetching public keys.
 *
 * @property repository The [MetadataRepositoryImpl] instance used for data operations.
 */
internal class FetchPublicKeysAction(
        private val repository: MetadataRepositoryImpl
) {
    /**
     * Invokes the action to fetch public keys.
     *
     * @param scope The [CoroutineScope] within which the fetch operation will be performed.
     */
     suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        try {
            // When progressFlow is null, nothing is collected and no error is emitted.
            repository.progressFlow?.collect(CertificateEmitter(repository))
        } catch (exception: Exception) {
            // Rethrows when the scope was cancelled, otherwise reports the failure
            CoroutineUtils.ensureActive(scope.coroutineContext)
            repository.errorFlow?.emit(SDKRuntimeException(RuntimeException("Failed to fetch a public key, please check that the certificates exist")))
        }
    }

     class CertificateEmitter(private val repository: MetadataRepositoryImpl): FlowCollector<Result2> {
         override suspend fun emit(value: Result2) {
             when (value) {
                 is Success -> {
                     // Keys without a rid are skipped. The map key is rid followed by type, so one
                     // rid can hold one key per type. A null type adds the text "null".
                     value.value.rid?.let { rid ->
                         repository.metadataMap?.put("$rid${value.value.type}", value.value)
                         // The value passed is twice the number of SDK version metadata entries; 3
                         // entries give 6.
                         repository.updateMetadataState(
                             repository.sdkVersionMetadataStorage
                                 .getSdkVersionMetadata().size.times(2)
                         )
                     }
                 }
                 is Failure -> {
                     repository.logger.e(
                         tag,
                         "Failed fetching the public key"
                     )
                     repository.errorFlow?.emit(
                         SDKRuntimeException(RuntimeException("Certificate empty or missing"))
                     )
                 }

                 else -> {
                     repository.errorFlow?.emit(
                         SDKRuntimeException(RuntimeException("Failed to fetch some or all of the certificates"))
                     )
                 }
             }
         }
     }
}
