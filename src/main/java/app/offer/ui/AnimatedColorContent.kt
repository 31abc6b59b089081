/*
 * Builds a color animation spec: a tween lasting `colors` milliseconds, whatever segment, composer
 * or int is passed in.
 */
package app.offer.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

internal class AnimatedColorContent(
    val colors: Int
) : Function3<Transition.Segment<Any?>, Composer, Int, FiniteAnimationSpec<Color>> {
    override fun invoke(
        p1: Transition.Segment<Any?>,
        p2: Composer,
        p3: Int
    ): FiniteAnimationSpec<Color> = tween(colors)
}
