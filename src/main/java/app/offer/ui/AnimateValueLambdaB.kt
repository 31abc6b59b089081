/*
 * Has the same contract as AnimateValueLambda but uses its own group key: it returns a tween of
 * type T lasting [value] milliseconds, and opens and closes a replaceable group around its
 * creation.
 */
package app.offer.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

// Transition spec for animateValue: a tween lasting [value] milliseconds.
class AnimateValueLambdaB<T>(val value: Int) : Function3<Transition.Segment<Any?>, Composer, Int, TweenSpec<T>> {
  override operator fun invoke(transition: Transition.Segment<Any?>, composer: Composer,
      `$changed`: Int): TweenSpec<T> {
    composer.startReplaceableGroup(1497875319)
    val spec = tween<T>(durationMillis = value)
    composer.endReplaceableGroup()
    return spec
  }
}
