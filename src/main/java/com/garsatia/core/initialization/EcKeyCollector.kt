package com.garsatia.core.initialization

import com.garsatia.core.utils.keys.MetadataStates

import jh.e_2

class EcKeyCollector(
    private val helper: ThreeDSInitializerHelper
) : e_2<Throwable> {
    /**
     * Each emitted error replaces the helper's initializationState, so only the latest error is
     * kept.
     */
    suspend fun recordInitializationError(exception: Throwable) {
        with(helper) {
            initializationState = MetadataStates.InitializationError(exception)
        }
    }

    override suspend fun emit(value: Throwable) =
        recordInitializationError(value)
}
