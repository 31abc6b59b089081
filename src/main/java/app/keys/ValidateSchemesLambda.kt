/*
 * Checks the result of a scheme fetch. A Success carrying a non-empty GenericData list is stored
 * for the environment, and then collectMetadata runs with the given attempt count. An empty or
 * null list, a Failure, or any other Result2 each emits its own SDKRuntimeException to the error
 * flow.
 */
package app.keys

import app.support.Failure
import app.support.Result2
import app.support.Success
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

internal fun interface ValidateSchemesLambda {
    suspend operator fun invoke(event: Result2)
}

internal fun ValidateSchemesLambda(
    sdk: MetadataRepositoryImpl,
    config: Environment,
    attempt: Int,
) = ValidateSchemesLambda { _event: Result2 ->
    when (_event) {
        is Success -> {
            // The cast throws if a Success holds anything other than GenericData.
            val schemes = (_event.value as GenericData).data
            // Null and empty data are treated alike, and neither reaches storage.
            if (schemes.isNullOrEmpty()) {
                sdk.errorFlowInstance?.emit(
                    SDKRuntimeException(
                        RuntimeException("Failed to fetch SDK Metadata - card schemes are empty")
                    )
                )
            } else {
                // Storing happens before collectMetadata is called.
                sdk.metadataStorage.storeSchemes(schemes, config)
                sdk.collectMetadata(attempt)
            }
        }
        is Failure -> sdk.errorFlowInstance?.emit(
            SDKRuntimeException(
                RuntimeException("Failed to fetch SDK Metadata - Bad request or an IO error")
            )
        )
        else -> sdk.errorFlowInstance?.emit(
            SDKRuntimeException(
                RuntimeException("Failed to fetch SDK Metadata - Wrong state")
            )
        )
    }
}
