/*
 * Returns tween(key) as the spec for a value of type T, using key as milliseconds and leaving the
 * segment argument unused.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class AnimateValueTransitionLambda<T>(private val key: Int) {
  @Composable
  operator fun invoke(
    transition: Transition.Segment<*>,
  ): FiniteAnimationSpec<T> = tween(key)
}
