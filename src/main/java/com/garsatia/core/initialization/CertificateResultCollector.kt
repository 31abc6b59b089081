/*
 * Collects certificate results from a flow and forwards each Success to the helper's shared result
 * sink. Any other result is only logged under the helper's tag.
 */
package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import kotlinx.coroutines.flow.FlowCollector

internal class CertificateResultCollector(private val helper: ThreeDSInitializerHelper) :
    FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) = handleCertificateResult(value)

    private suspend fun handleCertificateResult(result: Result<*>) {
        // When the helper's resultSink is null, a Success is dropped without any log.
        when (result) {
            is Success -> helper.resultSink?.emit(result)
            else -> helper.logger.d(ThreeDSInitializerHelper.tag, "not a certificate")
        }
    }
}
