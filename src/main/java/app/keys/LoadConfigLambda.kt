/*
 * Builds the configuration map for the environment and requests SDK version metadata with it,
 * sending any exception from either step to the error flow.
 */
package app.keys

import jobs.CoroutineUtils
import kotlinx.coroutines.CoroutineScope

internal fun interface LoadConfigLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

internal fun LoadConfigLambda(
    sdk: MetadataRepositoryImpl,
    config: Environment,
) = LoadConfigLambda { scope: CoroutineScope ->
    try {
        with(sdk) {
            val configMap = buildConfigMap(config)
            fetchSdkVersionMetadata(configMap, config)
        }
    } catch (e: Exception) {
        // Rethrows if the scope was cancelled instead of reporting the error
        CoroutineUtils.ensureActive(scope.coroutineContext)
        // The error is dropped when errorFlowInstance is null.
        sdk.errorFlowInstance?.emit(e)
    }
}
