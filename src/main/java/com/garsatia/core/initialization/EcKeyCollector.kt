/*
 * Collects Throwables from a flow and records each one as an initialization error state on the
 * shared helper.
 */
package com.garsatia.core.initialization

import com.garsatia.core.utils.keys.MetadataStates

import kotlinx.coroutines.flow.FlowCollector

class EcKeyCollector(
    private val helper: ThreeDSInitializerHelper
) : FlowCollector<Throwable> {
    suspend fun recordInitializationError(exception: Throwable) {
        with(helper) {
            // Overwrites any earlier state, so the latest error wins.
            initializationState = MetadataStates.InitializationError(exception)
        }
    }

    override suspend fun emit(value: Throwable) =
        recordInitializationError(value)
}
