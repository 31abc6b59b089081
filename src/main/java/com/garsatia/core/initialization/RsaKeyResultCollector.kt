/*
 * Collects RSA key results, forwarding each Success to the helper's shared result sink and logging
 * every other result under the helper's tag.
 */
package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import kotlinx.coroutines.flow.FlowCollector

internal class RsaKeyResultCollector(private val helper: ThreeDSInitializerHelper) :
    FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) = handleRsaKeyResult(value)

    private suspend fun handleRsaKeyResult(result: Result<*>) {
        // Nothing is sent when resultSink is null.
        when (result) {
            is Success -> helper.resultSink?.emit(result)
            else -> helper.logger.d(ThreeDSInitializerHelper.tag, "not an RSA key")
        }
    }
}
