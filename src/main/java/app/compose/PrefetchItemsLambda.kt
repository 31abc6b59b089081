package app.compose

import androidx.compose.foundation.lazy.layout.p1_2
import f2.h_2

/**
 * Schedules prefetching of the two items starting at [startIndex].
 */
internal class PrefetchItemsLambda(
    private val host: LazyListState,
    private val startIndex: Int,
) : (p1_2) -> Unit {
    override fun invoke(request: p1_2) {
        val prefetchStrategy = host.prefetchStrategy

        val snapshot = h_2.a_2.a()
        val readObserver = snapshot?.e()
        h_2.a_2.d(snapshot, h_2.a_2.b(snapshot), readObserver)

        prefetchStrategy.javaClass

        var index = startIndex
        // Requests two consecutive indices, e.g. startIndex 5 requests 5 then 6.
        for (i in 0 until 2) {
            request.a(index++)
        }
    }
}
