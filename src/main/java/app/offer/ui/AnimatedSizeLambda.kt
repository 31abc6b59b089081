/*
 * Gives an Int animation a tween whose duration in milliseconds is the constructor's size,
 * whatever transition segment is passed in.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class AnimatedSizeLambda(private val size: Int) {
    @Composable
    operator fun invoke(transition: Transition.Segment<*>): FiniteAnimationSpec<Int> =
        tween(durationMillis = size)
}
