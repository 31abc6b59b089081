/*
 * Springs the host's animatable to zero, counting it settled once it is within 0.5 of that target.
 */
package app.compose

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

internal class AnimateFloatSuspendLambda(
    private val host: LazyListState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val target = 0f
        host.animatable.animateTo(target, spring(visibilityThreshold = 0.5f))
    }
}
