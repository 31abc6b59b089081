/*
 * Handles one SDK version result by storing a Success first and then letting the stored metadata,
 * not the incoming result, choose the path. Up-to-date metadata pushes its schemes into
 * metadataStorage, sets the library version and launches LoadValdaBexLambda on the repository
 * scope. Missing or stale metadata emits an SDKRuntimeException to the error flow.
 */
package app.keys

import app.support.Result2
import app.support.Success
import com.garsatia.core.initialization.model.SdkVersionResponse
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import kotlinx.coroutines.launch

internal fun interface HandleSdkVersionLambda {
    suspend operator fun invoke(sdkVersionResponse: Result2)
}

internal fun HandleSdkVersionLambda(
    sdk: MetadataRepositoryImpl,
    config: Environment,
) = HandleSdkVersionLambda { _sdkVersionResponse: Result2 ->
    if (_sdkVersionResponse is Success) {
        // A Failure skips storing, so a previously stored version can still pass the isUpToDate
        // check below. The cast throws if the Success holds anything other than
        // SdkVersionResponse.
        sdk.sdkVersionMetadataStorage.storeSdkVersion(
            _sdkVersionResponse.value as SdkVersionResponse,
            config
        )
    }

    if (sdk.sdkVersionMetadataStorage.isUpToDate(config)) {
        val valdaBexListResult =
            sdk.sdkVersionMetadataStorage.getSchemes()
        sdk.metadataStorage.updateSchemes(valdaBexListResult, config)
        val versionInfo = sdk.sdkVersionMetadataStorage.getSdkVersionResponse()
            ?.retrieveSdkVersion()
        // A missing response or version becomes an empty string.
        sdk.setLibVersion(versionInfo ?: "")
        // No scheme load is started when scope is null.
        sdk.scope?.let {
            it.launch(
                sdk.coroutineContext.getDispatcher()
            ) { LoadValdaBexLambda(sdk, config)(this) }
        }
    } else {
        sdk.errorFlowInstance?.emit(
            SDKRuntimeException(
                RuntimeException("SDK Metadata is missing or out of date - try to initialise the SDK again")
            )
        )
    }
}
