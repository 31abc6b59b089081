/*
 * Ties a flow collection to the host activity's lifecycle. repeatOnLifecycle starts a fresh
 * collection on each move to RESUMED and cancels it when the activity leaves that state. Every
 * emitted value reaches onCollect through the small FlowCollector adapter.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the flow each time the activity reaches the resumed state
internal class LifecycleFlowCollector<T>(private val host: TaxiMagicBaseFragmentActivity<*>,
                                        private val flow: Flow<T>,
                                        private val onCollect: (T) -> Unit) {
    private class FlowCollectorAdapter<T>(private val onCollect: (T) -> Unit) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            onCollect(value)
        }
    }

    /**
     * This suspends until the lifecycle is destroyed, so it must be called from a coroutine that
     * can wait that long.
     */
    suspend fun collect() = host.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collect(FlowCollectorAdapter(onCollect))
    }
}
