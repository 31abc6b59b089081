/*
 * Factory producing a fresh mutable animation state that starts at Show on each call; SHOWN is a
 * single shared instance of this factory.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.challenge.AnimationState

internal class ShowStateProvider : Function0<MutableState<AnimationState>> {
    override fun invoke(): MutableState<AnimationState> {
        return mutableStateOf(AnimationState.Show)
    }

    companion object {
        @JvmField
        val SHOWN = ShowStateProvider()
    }
}
