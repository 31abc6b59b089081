/*
 * Chooses how to start an environment. If the stored SDK version metadata needs an update, it
 * launches LoadConfigLambda on the IO context and stops. Otherwise it sets the stored version and
 * launches LoadValdaBexLambda; exceptions are sent to errorFlow.
 */
package app.keys

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class SdkVersionInitializer(
    private val owner: MetadataRepositoryImpl,
    private val environment: CertificateRepository.Environment2,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val version =
                if (owner.sdkVersionMetadataStorage.needsUpdate(environment)) {
                    owner.scope?.let {
                        it.launch(
                            owner.coroutineContext.io(),
                            block = LoadConfigLambda(owner, environment),
                        )
                    }
                    // Returns without calling setLibVersion or launching LoadValdaBexLambda, and
                    // launches nothing when owner.scope is null.
                    return
                } else {
                    val metadata = owner.sdkVersionMetadataStorage.storedSdkVersion()
                    metadata?.retrieveSdkVersion() ?: ""
                }
            owner.setLibVersion(version)
            owner.scope?.let {
                it.launch(
                    owner.coroutineContext.io(),
                    block = LoadValdaBexLambda(owner, environment),
                )
            }
        } catch (e: Exception) {
            // Cancellation rethrows here instead of being emitted to errorFlow.
            scope.coroutineContext.ensureActive()
            owner.errorFlow?.emit(e)
        }
    }
}
