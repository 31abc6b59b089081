/*
 * Collects public key results. A Success stores the key in the helper's shared publicKeys map and
 * asks the helper to continue initialization for the environment. A Failure or any other result is
 * turned into an SDKRuntimeException on the helper's error sink.
 */
package com.garsatia.core.initialization

import c8.f_2
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import kotlinx.coroutines.flow.FlowCollector

internal class PublicKeyResultCollector(
    private val helper: ThreeDSInitializerHelper,
    private val environment: ThreeDSInitializerContract.SdkEnvironment,
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) = handlePublicKeyResult(value)

    private suspend fun handlePublicKeyResult(result: Result<*>) {
        when (result) {
            is Success -> {
                // The cast throws ClassCastException if a Success carries anything other than a
                // CustomPublicKey.
                val key = result.data as CustomPublicKey
                // For a key without a rid, nothing is stored and continueInitialization is not
                // called.
                key.rid?.let {
                    // Keys are stored under an identifier built from the rid and the key type
                    helper.publicKeys?.put(
                        f_2.b(
                            it,
                            key.type
                        ),
                        key
                    )
                    // This runs after each key that has a rid, even when publicKeys is null and
                    // the put was skipped.
                    helper.continueInitialization(environment)
                }
            }
            is Failure -> {
                // The Failure's own details are not passed on; only a fixed message reaches the
                // error sink.
                helper.logger.d(ThreeDSInitializerHelper.tag, "Failed fetching the public key")
                helper.errorSink?.emit(
                    SDKRuntimeException(
                        RuntimeException("Certificate empty or missing")
                    )
                )
            }
            else -> helper.errorSink?.emit(
                SDKRuntimeException(
                    RuntimeException("Failed to fetch some or all of the certificates")
                )
            )
        }
    }
}
