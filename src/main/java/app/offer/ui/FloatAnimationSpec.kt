package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/*
 * Transition spec for an animated float: a tween lasting [duration] milliseconds.
 */
internal fun <S> floatAnimationSpec(
    duration: Int
): @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Float> = {
    tween(durationMillis = duration)
}
