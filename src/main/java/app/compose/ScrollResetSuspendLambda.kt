package app.compose

import androidx.compose.runtime.d4_2
import i1.f0_2

internal class ScrollResetSuspendLambda(
    private val host: LazyListState,
    private val index: Int,
) {
    suspend operator fun invoke(scope: f0_2) {
        val manager = host.scrollPosition
        val currentIndex = (manager.indexState as d4_2).n()
        // Animations reset only if the position changes: index differs or the offset is nonzero.
        val shouldStopAnimation = currentIndex != index || (manager.offsetState as d4_2).n() != 0
        if (shouldStopAnimation) {
            host.itemAnimator.reset()
        }
        manager.setIndexAndOffset(index, 0)
        manager.pendingValue = null
        host.remeasurement?.f()
    }
}
