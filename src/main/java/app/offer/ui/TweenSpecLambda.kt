/*
 * Supplies a tween animation spec of the configured duration for a Float transition segment. The
 * spec is built between a call to AnimateValueHelper.startGroup and composer.endReplaceableGroup.
 */
package app.offer.ui

import androidx.compose.runtime.Composer
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

class TweenSpecLambda(
    val duration: Int
) : Function3<Transition.Segment<Float>, Composer, Int, FiniteAnimationSpec<Float>> {

    override fun invoke(
        scope: Transition.Segment<Float>,
        composer: Composer,
        changed: Int
    ): FiniteAnimationSpec<Float> {
        AnimateValueHelper.startGroup(changed, scope, "\$this\$animateFloat", composer, 6542639)
        // tween keeps its default delay and easing; only the millisecond duration comes from the
        // constructor.
        val spec = tween(duration)
        composer.endReplaceableGroup()
        return spec
    }
}
