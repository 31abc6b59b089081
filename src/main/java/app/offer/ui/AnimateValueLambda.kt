/*
 * Supplies a tween of any value type T lasting [value] milliseconds for a transition segment; the
 * segment and change flags are unused, and the tween is built inside a replaceable group.
 */
package app.offer.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

// Transition spec for animateValue: a tween lasting [value] milliseconds.
class AnimateValueLambda<T>(val value: Int) : Function3<Transition.Segment<Any?>, Composer, Int, TweenSpec<T>> {
  override operator fun invoke(transition: Transition.Segment<Any?>, composer: Composer,
      `$changed`: Int): TweenSpec<T> {
    composer.startReplaceableGroup(515082191)
    val spec = tween<T>(durationMillis = value)
    composer.endReplaceableGroup()
    return spec
  }
}
