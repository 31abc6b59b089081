/*
 * Supplies a Float tween lasting [value] milliseconds for a transition, ignoring the segment and
 * change flags; the tween is built inside a replaceable group on the given composer.
 */
package app.offer.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

// Transition spec for animateFloat: a tween lasting [value] milliseconds.
class AnimateFloatLambda(val value: Int) : Function3<Transition.Segment<Any?>, Composer, Int, TweenSpec<Float>> {
  override operator fun invoke(transition: Transition.Segment<Any?>, composer: Composer,
      `$changed`: Int): TweenSpec<Float> {
    composer.startReplaceableGroup(-1219166546)
    val spec = tween<Float>(durationMillis = value)
    // Closing the group before returning keeps the composer's start and end calls paired.
    composer.endReplaceableGroup()
    return spec
  }
}
