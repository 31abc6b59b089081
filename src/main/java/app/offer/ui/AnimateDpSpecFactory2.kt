package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

/**
 * Every call yields tween(duration), so the state type S plays no part.
 */
class AnimateDpSpecFactory2(private val duration: Int) {
    @Composable
    operator fun <S, T> Transition.Segment<S>.invoke(): FiniteAnimationSpec<T> = tween(duration)
}
