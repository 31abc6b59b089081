/*
 * Passes a callback that may be null to launchAndAwait, wrapped in a function that does nothing
 * when the callback is null.
 */
package app.challenge

import input.ScopeHost

internal class CollectLambda (
    private val callback: (() -> Unit)?
) {

    suspend fun collect(flow: ScopeHost) {
        launchAndAwait(flow, NullableCallback(callback))
    }

    class NullableCallback (
        private val callback: (() -> Unit)?
    ) : () -> Unit {
        override fun invoke() {
            callback?.invoke()
        }
    }
}
