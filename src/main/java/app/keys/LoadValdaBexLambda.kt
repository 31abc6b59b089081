/*
 * Loads per-scheme metadata. It reads the stored schemes and scheme map, asks metadataStorage for
 * scheme ids, and either fetches metadata for those ids or goes straight to collectMetadata.
 * Exceptions are reported the same way as in LoadConfigLambda.
 */
package app.keys

import jobs.CoroutineUtils
import kotlinx.coroutines.CoroutineScope

internal fun interface LoadValdaBexLambda {
    suspend operator fun invoke(scope: CoroutineScope)
}

internal fun LoadValdaBexLambda(
    sdk: MetadataRepositoryImpl,
    config: Environment,
) = LoadValdaBexLambda { scope: CoroutineScope ->
    try {
        with(sdk) {
            val schemes: List<Scheme> = sdkVersionMetadataStorage.getSchemes()
            val schemeMap: Map<String, Scheme> = sdkVersionMetadataStorage.getSchemeMap()
            // Allows two attempts per scheme, so 3 schemes give 6. No schemes give 0.
            val attempt = schemes.size * 2
            val schemeIds = metadataStorage.getSchemeIds(schemeMap, schemes)

            // An empty id list skips the fetch and the config map entirely.
            if (schemeIds.isNotEmpty()) {
                val configMap = buildConfigMap(config)
                fetchValdaBexMetadata(configMap, schemeIds, config, attempt)
            } else {
                collectMetadata(attempt)
            }
        }
    } catch (e: Exception) {
        // Rethrows if the scope was cancelled instead of reporting the error
        CoroutineUtils.ensureActive(scope.coroutineContext)
        sdk.errorFlowInstance?.emit(e)
    }
}
