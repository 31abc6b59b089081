/*
 * Supplies a Float transition spec that ignores the segment and returns a tween lasting value
 * milliseconds, so every state change takes the same time.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

class FloatSpecProvider(
    val value: Int
) : (@Composable Transition.Segment<*>.() -> FiniteAnimationSpec<Float>) {
    @Composable
    override fun invoke(scope: Transition.Segment<*>): FiniteAnimationSpec<Float> =
        tween(durationMillis = value)
}
