/*
 * Wraps sendTimings in a suspend function object so it can be passed as a coroutine launch block.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope

internal class ExecuteTimingsBlock(private val implementation: RoktInternalImplementation) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        with(implementation) {
            sendTimings()
        }
    }
}
