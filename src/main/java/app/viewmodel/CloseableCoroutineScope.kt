package app.viewmodel

import jobs.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {
    /**
     * Closing cancels every job in this context, with no cancellation cause.
     */
    override fun close() {
        CoroutineUtils.cancel(coroutineContext, null)
    }
}
