/*
 * Fetches booking blocks from the network API and reacts to the first one whose type name is
 * billing by recording a reconcile metric and emitting ShowReconcile on the view model. Any
 * non-success result is only logged.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.CoamViewState

class CoamBookingBlocksCoroutine(private val viewModel: CoamViewModel) {
    suspend operator fun invoke() {
        when (val it = AppDependencies.networkApi.fetchBookingBlocks()) {
            is RequestResult.Success -> {
                // Null data and a null block list both land here. An empty list goes to the else
                // branch and emits nothing.
                if (it.data?.blocks == null) {
                    AppDependencies.rateAppHelper.clear()
                } else {
                    // Only the first billing block is shown, and blocks of any other type are
                    // ignored.
                    val unresolvedBlock = it.data?.blocks?.firstOrNull { block ->
                        block.blockTypeName == "billing"
                    }

                    unresolvedBlock?.let { block ->
                        viewModel.metricsRecorder.recordReconcile()
                        viewModel.emitState(CoamViewState.ShowReconcile(block))
                    }
                }
            }
            else -> {
                LogUtils.logError("Failed to receive booking blocks: ", it.message, "CoamViewModel")
            }
        }
    }
}
