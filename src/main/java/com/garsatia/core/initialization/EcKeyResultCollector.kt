/*
 * Collects EC key results from a flow and passes each Success on to the helper's shared result
 * sink.
 */
package com.garsatia.core.initialization

import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import kotlinx.coroutines.flow.FlowCollector

internal class EcKeyResultCollector(private val helper: ThreeDSInitializerHelper) :
    FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) = handleEcKeyResult(value)

    private suspend fun handleEcKeyResult(result: Result<*>) {
        // A Failure logs its own message, and any other non-Success result logs a fixed note.
        // Neither path emits to the error sink, and a null resultSink drops a Success without a
        // trace.
        when (result) {
            is Success -> helper.resultSink?.emit(result)
            is Failure -> helper.logger.d(ThreeDSInitializerHelper.tag, result.message.toString())
            else -> helper.logger.d(ThreeDSInitializerHelper.tag, "not an EC key")
        }
    }
}
