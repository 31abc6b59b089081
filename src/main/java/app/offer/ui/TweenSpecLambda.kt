package app.offer.ui

import androidx.compose.runtime.Composer
import g1.e2_2
import g1.n1_2
import g1.n_2

class TweenSpecLambda(
    val duration: Int
) : Function3<n1_2.b_2<Float>, Composer, Int, e2_2<Float>> {

    override fun invoke(
        scope: n1_2.b_2<Float>,
        composer: Composer,
        changed: Int
    ): e2_2<Float> {
        // The group opened here is closed by endReplaceableGroup before returning; dropping either
        // call unbalances the composer.
        AnimateValueHelper.startGroup(changed, scope, "\$this\$animateFloat", composer, 6542639)
        val spec = n_2.c(duration, 6, null)
        composer.endReplaceableGroup()
        return spec
    }
}
