package app.compose

import g1.l1_2
import g1.n_2
import kotlinx.coroutines.CoroutineScope

internal class AnimateFloatSuspendLambda(
    private val host: LazyListState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val target = 0f
        // Always animates host.animatable toward 0f, whatever its current value.
        l1_2.f(host.animatable, target, n_2.b(1, 0.5f))
    }
}
