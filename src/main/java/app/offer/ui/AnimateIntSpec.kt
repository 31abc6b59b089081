/*
 * Gives Int animations on a Transition a fixed-length tween; the segment's states are ignored, so
 * every state change takes durationMillis.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class AnimateIntSpec(private val durationMillis: Int) {
    @Composable
    fun <S> Transition.Segment<S>.spec(): FiniteAnimationSpec<Int> {
        return tween(durationMillis = durationMillis)
    }
}
