/*
 * Snaps the list to index at offset zero, clears any pending position, then requests remeasurement
 * when a remeasurement object exists.
 */
package app.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.gestures.ScrollScope

internal class ScrollResetSuspendLambda(
    private val host: LazyListState,
    private val index: Int,
) {
    suspend operator fun invoke(scope: ScrollScope) {
        val manager = host.scrollPosition
        val currentIndex = (manager.indexState as MutableIntState).intValue
        // Reset is skipped only when already at index with offset zero, e.g. 3/0 targeting 3.
        val shouldStopAnimation = currentIndex != index || (manager.offsetState as MutableIntState).intValue != 0
        if (shouldStopAnimation) {
            host.itemAnimator.reset()
        }
        manager.setIndexAndOffset(index, 0)
        manager.pendingValue = null
        host.remeasurement?.f()
    }
}
