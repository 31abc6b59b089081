/*
 * Generic form for any value type T: the returned tween ignores which states the segment joins, so
 * every change lasts durationMillis milliseconds.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class AnimateValueSpec(private val durationMillis: Int) {
    @Composable
    fun <S, T> Transition.Segment<S>.spec(): FiniteAnimationSpec<T> {
        return tween(durationMillis = durationMillis)
    }
}
