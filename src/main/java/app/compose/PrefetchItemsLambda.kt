/*
 * Requests nested prefetch of consecutive indices after swapping the current thread's snapshot to
 * non-observable and restoring it with its read observer.
 */
package app.compose

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot

/**
 * Schedules prefetching of the two items starting at [startIndex].
 */
internal class PrefetchItemsLambda(
    private val host: LazyListState,
    private val startIndex: Int,
) : (NestedPrefetchScope) -> Unit {
    override fun invoke(request: NestedPrefetchScope) {
        val prefetchStrategy = host.prefetchStrategy

        val snapshot = Snapshot.currentThreadSnapshot
        val readObserver = snapshot?.readObserver
        Snapshot.restoreNonObservable(snapshot, Snapshot.makeCurrentNonObservable(snapshot), readObserver)

        prefetchStrategy.javaClass

        var index = startIndex
        // Post-increment advances after each call, so startIndex 5 schedules 5 then 6.
        for (i in 0 until 2) {
            request.schedulePrefetch(index++)
        }
    }
}
