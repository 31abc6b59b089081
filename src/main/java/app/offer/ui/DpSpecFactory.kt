/*
 * Provides a Dp transition spec as a plain class implementing the function type. It gives the same
 * fixed-duration tween for every state change.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

// Transition spec for animateDp: a tween lasting offset milliseconds.
class DpSpecFactory(
        private val offset: Int
    ) : (Transition.Segment<*>, Composer, Int) -> FiniteAnimationSpec<Dp> {
        /**
         * All three arguments are ignored. For example, offset = 300 makes every segment run for
         * 300 ms, and 0 makes the change jump at once.
         */
        override fun invoke(
            transitionSegment: Transition.Segment<*>,
            composer: Composer,
            changed: Int
        ): FiniteAnimationSpec<Dp> = tween(durationMillis = offset)

    }
