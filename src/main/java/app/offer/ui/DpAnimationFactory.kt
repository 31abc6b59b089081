/*
 * Implements the three-argument transition spec function type directly. Every call returns a tween
 * of the same fixed duration, whatever the segment's start and end states.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

// Transition spec for animateDp: a tween lasting dpValue milliseconds.
class DpAnimationFactory(
        private val dpValue: Int
    ) : (Transition.Segment<*>, Composer, Int) -> FiniteAnimationSpec<Dp> {
        /**
         * The segment, composer and changed arguments are ignored. Each call builds a new tween,
         * and a dpValue of 0 makes the change instant.
         */
        override fun invoke(
            transitionSegment: Transition.Segment<*>,
            composer: Composer,
            changed: Int,
        ): FiniteAnimationSpec<Dp> = tween(durationMillis = dpValue)
    }
