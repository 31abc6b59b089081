/*
 * Generic form of the Float provider: for any animated type T, it returns a tween of value
 * milliseconds, whichever states the segment joins.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

class ValueSpecProvider<T>(
    val value: Int
) : (@Composable Transition.Segment<*>.() -> FiniteAnimationSpec<T>) {
    @Composable
    override fun invoke(scope: Transition.Segment<*>): FiniteAnimationSpec<T> =
        tween(durationMillis = value)
}
