package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * Transition spec for an animated value: a tween lasting [duration] milliseconds.
 */
internal fun <S, T> valueAnimationSpec(
    duration: Int,
): @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<T> = {
    tween(durationMillis = duration)
}
