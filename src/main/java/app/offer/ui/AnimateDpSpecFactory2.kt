package app.offer.ui

import androidx.compose.runtime.Composable
import g1.e2_2
import g1.n1_2
import g1.n_2

/**
 * Every call yields n_2.c(duration), so the state type S plays no part.
 */
class AnimateDpSpecFactory2(private val duration: Int) {
    @Composable
    operator fun <S, T> n1_2.b_2<S>.invoke(): e2_2<T> = n_2.c(duration)
}
